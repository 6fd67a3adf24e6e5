/*
 * Scheduled task whose start reloads the special mobile number configuration; init does nothing.
 */
package com.altaza.mtprocess.task;

import com.altaza.framework.base.BaseTask;
import com.altaza.mtprocess.specialmobile.SpecialMobileConfig;

/**
 * 特殊号码定时工作类
 * 
 *
 */
public class SpecialMobileTask extends BaseTask{
	private SpecialMobileConfig specialMobileConfig;

	public void setSpecialMobileConfig(
			SpecialMobileConfig specialMobileConfig) {
		this.specialMobileConfig = specialMobileConfig;
	}

	@Override
	public void start() throws Exception {
		// The Boolean result is ignored here, unlike in the command, which returns it.
		specialMobileConfig.refreshSpecialMobileConfig();
	}

	@Override
	public void init() throws Exception {

	}

}
