/*
 * String-keyed store of duplicate keys, supporting lookup, insert, refresh and removal.
 */
package com.altaza.mtprocess.filter;

public interface IDuplicateFilterPersistent {
	
	boolean containsKey(String key);
	
	boolean add(String key);
	
	boolean update(String key);
	
	boolean remove(String key);
}
