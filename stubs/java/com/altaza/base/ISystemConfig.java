// Stand-in for the platform's system configuration interface.
package com.altaza.base;

public interface ISystemConfig {
	int getSystemModuleId();
}
