// Stand-in for the database-core library: builds query conditions.
package com.techcenter.dbcore.query;

public class QueryExpression {
	public static QueryCriterion eq(String column, Object value) {
		return new QueryCriterion(column, "=", value);
	}
}
