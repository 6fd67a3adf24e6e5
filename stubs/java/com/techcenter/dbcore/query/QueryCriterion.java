// Stand-in for the database-core library: one query condition (column, operator, value).
package com.techcenter.dbcore.query;

public class QueryCriterion {
	private final String column;
	private final String operator;
	private final Object value;

	public QueryCriterion(String column, String operator, Object value) {
		this.column = column;
		this.operator = operator;
		this.value = value;
	}

	@Override
	public String toString() {
		return column + " " + operator + " " + value;
	}
}
