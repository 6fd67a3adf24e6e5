package com.altaza.mtprocess.numberportability;

import com.techcenter.dbcore.dbbase.ISimpleFindDAO;

import java.util.ArrayList;
import java.util.List;

public class SimpleFindDAOincrementQueryDemo implements ISimpleFindDAO {

	@SuppressWarnings("unchecked")
	public List findBySql() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public List findBySql(Object[] valueArr) {
		List<NumberProtabilityModel> list = new ArrayList<NumberProtabilityModel>();
		for(int i=0; i<10; i++){
			NumberProtabilityModel obj = 
				ReflectObjectUtil.createRandomObject(NumberProtabilityModel.class, null);
			// About 80% of rows get type 1 and are applied as updates. The rest get -3 and are
			// removed by the refresh.
			obj.setNumtype(Math.random()>0.2?1:-3);
			list.add(obj);
		}
		return list;
	}

	/**
	 * The SQL and value setters accept input and store nothing.
	 */
	public void setSql(String sql) {
		
	}

	public void setValueArr(Object[] valueArr) {
		
	}

}
