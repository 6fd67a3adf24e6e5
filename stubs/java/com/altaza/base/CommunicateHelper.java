// Stand-in for the platform's communication helper: the known up/down state of each module.
package com.altaza.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommunicateHelper {
	private final Map<Short, Boolean> moduleStateMap = new ConcurrentHashMap<Short, Boolean>();

	public Map<Short, Boolean> getModuleStateMap() {
		return moduleStateMap;
	}
}
