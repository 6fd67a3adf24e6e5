// Stand-in for the database-core library: a DAO that runs one configured query.
package com.techcenter.dbcore.dbbase;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface ISimpleFindDAO {
	List findBySql();

	List findBySql(Object[] valueArr);

	void setSql(String sql);

	void setValueArr(Object[] valueArr);
}
