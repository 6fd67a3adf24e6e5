/*
 * Route that uses a single BaseStrategy, which stays null until setBaseStrategy is called. Its
 * three constructors forward to the matching parent constructors, and only the five-argument one
 * sets subcodeFlag.
 */
package com.altaza.mtprocess.router;

/**
 * 基本路由
 */
public class BaseSubmitRouterEntity extends ASubmitRouterEntity {

    //下面就是各提交路由使用的策略

	// 基本提交路由策略
	private BaseStrategy baseStrategy;

	/**
	 * provinceId and subcodeFlag stay 0 here.
	 */
	public BaseSubmitRouterEntity(int productId, int operatorId, int strategyType) {

		super(productId, operatorId, strategyType);

	}

	/**
	 * subcodeFlag stays 0 here.
	 */
	public BaseSubmitRouterEntity(int productId, int operatorId, int provinceId, int strategyType) {

		super(productId, operatorId, provinceId, strategyType);

	}

	public BaseSubmitRouterEntity(int productId, int operatorId, int provinceId, int strategyType, int subcodeFlag) {

		super(productId, operatorId, provinceId, strategyType, subcodeFlag);

	}

	public BaseStrategy getBaseStrategy() {
		return baseStrategy;
	}

	public void setBaseStrategy(BaseStrategy baseStrategy) {
		this.baseStrategy = baseStrategy;
	}
}
