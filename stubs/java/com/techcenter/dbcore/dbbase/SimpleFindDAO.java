// Stand-in for the database-core library: runs its SQL through spring-jdbc, rows as modelClass beans.
package com.techcenter.dbcore.dbbase;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class SimpleFindDAO implements ISimpleFindDAO {
	private JdbcTemplate jdbcTemplate;
	private String sql;
	private Object[] valueArr;
	private Class modelClass;

	public List findBySql() {
		return findBySql(valueArr);
	}

	public List findBySql(Object[] valueArr) {
		BeanPropertyRowMapper mapper = new BeanPropertyRowMapper(modelClass);
		if (valueArr == null) {
			return jdbcTemplate.query(sql, mapper);
		}
		return jdbcTemplate.query(sql, mapper, valueArr);
	}

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setValueArr(Object[] valueArr) {
		this.valueArr = valueArr;
	}

	public void setModelClass(Class modelClass) {
		this.modelClass = modelClass;
	}
}
