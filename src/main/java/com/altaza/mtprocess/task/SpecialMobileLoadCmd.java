/*
 * Command that reloads the special mobile number configuration on request and returns the Boolean
 * from refreshSpecialMobileConfig; the config must be set first.
 */
package com.altaza.mtprocess.task;

import com.altaza.framework.base.ICommand;
import com.altaza.mtprocess.specialmobile.SpecialMobileConfig;

/**
 * 特殊号码配置更新通知工作类
 * 
 *
 */
public class SpecialMobileLoadCmd implements ICommand<Boolean> {
	private SpecialMobileConfig specialMobileConfig;

	public void setSpecialMobileConfig(
			SpecialMobileConfig specialMobileConfig) {
		this.specialMobileConfig = specialMobileConfig;
	}
	
	public Boolean execute(String param) throws Exception {
		
		return specialMobileConfig.refreshSpecialMobileConfig();
	}
}
