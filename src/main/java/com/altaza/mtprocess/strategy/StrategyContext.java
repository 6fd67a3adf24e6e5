/*
 * Routes a router entity to a strategy by its runtime type. A base entity returns its own fixed
 * strategy, master-slave and balance entities go to the injected strategies, and any other type
 * yields null. The matching injected strategy must be set before an entity of that type arrives.
 */
package com.altaza.mtprocess.strategy;

import com.altaza.mtprocess.router.AStrategy;
import com.altaza.mtprocess.router.ASubmitRouterEntity;
import com.altaza.mtprocess.router.BalSubmitRouterEntity;
import com.altaza.mtprocess.router.BaseSubmitRouterEntity;
import com.altaza.mtprocess.router.MSSubmitRouterEntity;

public class StrategyContext {

	private IStrategy<MSSubmitRouterEntity> msStrategy;
	private IStrategy<BalSubmitRouterEntity> balanceStrategy;

	public void setMsStrategy(IStrategy<MSSubmitRouterEntity> msStrategy) {
		this.msStrategy = msStrategy;
	}

	public void setBalanceStrategy(
			IStrategy<BalSubmitRouterEntity> balanceStrategy) {
		this.balanceStrategy = balanceStrategy;
	}

	public AStrategy strategy(ASubmitRouterEntity entity) {
		AStrategy strategy = null;
		// The checks run in order, so the first type that matches decides.
		if (entity instanceof BaseSubmitRouterEntity) {
			strategy = ((BaseSubmitRouterEntity) entity).getBaseStrategy();
		} else if (entity instanceof MSSubmitRouterEntity) {
			strategy = msStrategy
					.getValidateRouter((MSSubmitRouterEntity) entity);
		} else if (entity instanceof BalSubmitRouterEntity) {
			strategy = balanceStrategy
					.getValidateRouter((BalSubmitRouterEntity) entity);
		}
		return strategy;
	}

}
