/*
 * Chooses between a main and a slave strategy by module state. It returns the main strategy when
 * its module is marked true, otherwise the slave when its module is, and otherwise null; it also
 * returns null when no communicate helper is set.
 */
package com.altaza.mtprocess.strategy;

import com.altaza.base.CommunicateHelper;
import com.altaza.mtprocess.router.AStrategy;
import com.altaza.mtprocess.router.MSSubmitRouterEntity;

import java.util.Map;

public class MsStrategy implements IStrategy<MSSubmitRouterEntity> {
	private CommunicateHelper communicateHelper;

	@Override
	public AStrategy getValidateRouter(MSSubmitRouterEntity entity) {
		AStrategy mainStrategy = entity.getMainStrategy();
		AStrategy slaveStrategy = entity.getSlaveStrategy();
		if (communicateHelper != null) {
			Map<Short, Boolean> moduleState = communicateHelper
					.getModuleStateMap();
			// Both strategies are dereferenced, so the entity must supply both whenever a helper
			// is set.
			int mainModuleId = mainStrategy.getModuleId();
			int slaveModuleId = slaveStrategy.getModuleId();
			// 状态表以 Short 为键，需按 short 查找
			if (Boolean.TRUE.equals(moduleState.get((short) mainModuleId)))
				return mainStrategy;
			if (Boolean.TRUE.equals(moduleState.get((short) slaveModuleId)))
				return slaveStrategy;
		}
		return null;
	}

	public void setCommunicateHelper(CommunicateHelper communicateHelper) {
		this.communicateHelper = communicateHelper;
	}
}
