// Stand-in for the platform's command view keys: the names of KPI fields.
package com.altaza.base.command;

public enum CommandView {
	MODULE_ID("moduleId"),
	MODULE_STATUS("status"),
	MODULE_PROCSPEED("procSpeed"),
	MODULE_COUNT("count");

	private final String key;

	CommandView(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
