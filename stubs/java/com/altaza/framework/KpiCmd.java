// Stand-in for the platform's KPI collector: a command that refreshes a module's KPI and returns its JSON.
package com.altaza.framework;

import com.altaza.base.IKPI;
import com.altaza.framework.base.ICommand;

public class KpiCmd implements ICommand<String> {
	private IKPI kpi;
	private long lastCall = System.currentTimeMillis();

	public synchronized String execute(String param) throws Exception {
		long now = System.currentTimeMillis();
		long seconds = (now - lastCall) / 1000L;
		lastCall = now;
		if (seconds < 1) {
			seconds = 1;
		}
		kpi.refresh((int) seconds);
		return kpi.getJsonResult();
	}

	public void setKpi(IKPI kpi) {
		this.kpi = kpi;
	}
}
