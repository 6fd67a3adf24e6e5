// Stand-in for the platform's module status.
package com.altaza.framework.base;

public enum FunctionStatus {
	START, PAUSE, STOPPING, STOP
}
