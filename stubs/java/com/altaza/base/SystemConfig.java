// Stand-in for the platform's system configuration: the id of this system's module.
package com.altaza.base;

public class SystemConfig implements ISystemConfig {
	private int systemModuleId;

	public int getSystemModuleId() {
		return systemModuleId;
	}

	public void setSystemModuleId(int systemModuleId) {
		this.systemModuleId = systemModuleId;
	}
}
