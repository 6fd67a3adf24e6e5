/*
 * Command that reloads all number portability caches on request and returns the Boolean from
 * refreshAllCache; the config must be set before execute runs.
 */
package com.altaza.mtprocess.task;

import com.altaza.framework.base.ICommand;
import com.altaza.mtprocess.numberportability.NumberPortabilityConfig;

/**
 * 携号转网更新
 * 
 *
 */
public class NumberPortabilityRefreshCmd implements ICommand<Boolean> {
	NumberPortabilityConfig numberPortabilityConfig;

	public void setNumberPortabilityConfig(
			NumberPortabilityConfig numberPortabilityConfig) {
		this.numberPortabilityConfig = numberPortabilityConfig;
	}

	public Boolean execute(String param) throws Exception {
		
		return numberPortabilityConfig.refreshAllCache();
	}
}
