// Stand-in for the platform's KPI interface: a module's figures, refreshed and served as JSON.
package com.altaza.base;

import java.util.Map;

public interface IKPI {
	int getId();

	void refresh(int seconds);

	String getJsonResult();

	Map<String, Object> getKpiMap();

	void init();
}
