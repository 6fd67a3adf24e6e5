// Stand-in for another server's answer (e.g. the gateways' statistics): a command returning a configured value.
package com.altaza.framework;

import com.altaza.framework.base.ICommand;

public class ValueCmd implements ICommand<Object> {
	private Object value;

	public Object execute(String param) throws Exception {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
