package com.altaza.mtprocess.numberportability;

import com.techcenter.dbcore.dbbase.ISimpleFindDAO;

import java.util.ArrayList;
import java.util.List;

public class SimpleFindDAOqueryAllDemo implements ISimpleFindDAO {

	@SuppressWarnings("unchecked")
	public List findBySql(Object[] valueArr) {
		return null;
	}

	@SuppressWarnings("unchecked")
	public List findBySql() {
		List<NumberProtabilityModel> list = new ArrayList<NumberProtabilityModel>();
		for(int i=0; i<10; i++){
			NumberProtabilityModel obj = 
				ReflectObjectUtil.createRandomObject(NumberProtabilityModel.class, null);
			obj.setNumtype(1);
			list.add(obj);
		}
		// The first model always carries this fixed mobile, so after a successful full load it has
		// a known key to look up. The other mobiles are random four-character strings.
		list.get(0).setVc2mobile("137168111111");
		return list;
	}

	public void setValueArr(Object[] valueArr) {
		
	}

	public void setSql(String sql) {
		
	}

}
