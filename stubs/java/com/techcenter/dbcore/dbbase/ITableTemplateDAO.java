// Stand-in for the database-core library: marker for a table's template DAO.
package com.techcenter.dbcore.dbbase;

public interface ITableTemplateDAO<T> {
}
