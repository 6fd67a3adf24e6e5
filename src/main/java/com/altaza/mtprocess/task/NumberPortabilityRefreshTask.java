/*
 * Scheduled task whose start refreshes only the incremental number portability cache, while the
 * matching command reloads all caches; init does nothing.
 */
package com.altaza.mtprocess.task;

import com.altaza.framework.base.BaseTask;
import com.altaza.mtprocess.numberportability.NumberPortabilityConfig;

/**
 * 携号转网更新定时任务
 * 
 *
 */
public class NumberPortabilityRefreshTask extends BaseTask{
	private NumberPortabilityConfig numberPortabilityConfig;

	public void setNumberPortabilityConfig(
			NumberPortabilityConfig numberPortabilityConfig) {
		this.numberPortabilityConfig = numberPortabilityConfig;
	}

	@Override
	public void start() throws Exception {
		numberPortabilityConfig.refreshIncrementCache();
	}

	@Override
	public void init() throws Exception {

	}
}
