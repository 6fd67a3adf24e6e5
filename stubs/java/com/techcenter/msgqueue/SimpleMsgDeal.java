// Stand-in for the library's message handler: receives queue messages and runs a filter chain.
package com.techcenter.msgqueue;

import com.techcenter.util.chain.ISimpleFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleMsgDeal<T> {
	private List<ISimpleFilter> filters = new ArrayList<ISimpleFilter>();

	public abstract void onMessage(Object msg);

	public void setFilters(List<ISimpleFilter> filters) {
		this.filters = filters == null ? new ArrayList<ISimpleFilter>() : filters;
	}

	/**
	 * Runs the filters in order; stops after the first that returns true.
	 */
	public void chainExecute(T object) {
		for (ISimpleFilter filter : filters) {
			if (filter.dealObject(object)) {
				break;
			}
		}
	}
}
