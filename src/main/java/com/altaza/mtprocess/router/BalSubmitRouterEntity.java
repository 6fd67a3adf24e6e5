/*
 * Load-balanced route holding an array of BalanceStrategy. The array is null until setStrategyArr
 * is called, and the setter keeps the caller's array itself, so later edits to it show through.
 */
package com.altaza.mtprocess.router;

/**
 * 负载均衡路由
 */
public class BalSubmitRouterEntity extends ASubmitRouterEntity {
	// 下面就是各提交路由使用的策略
	private BalanceStrategy[] strategyArr;

	/**
	 * provinceId and subcodeFlag stay 0 with this constructor.
	 */
	public BalSubmitRouterEntity(int productId, int operatorId, int strategyType) {

		super(productId, operatorId, strategyType);

	}

	public BalSubmitRouterEntity(int productId, int operatorId, int provinceId, int strategyType) {

		super(productId, operatorId, provinceId, strategyType);
	}
	

	public BalanceStrategy[] getStrategyArr() {
		return strategyArr;
	}

	public void setStrategyArr(BalanceStrategy[] strategyArr) {
		this.strategyArr = strategyArr;
	}

}
