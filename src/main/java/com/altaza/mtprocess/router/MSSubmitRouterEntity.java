/*
 * Main/backup route holding one MainStrategy and one SlaveStrategy, each null until its setter is
 * called. Neither constructor takes a subcode flag, so it stays 0, and the first constructor also
 * leaves provinceId at 0.
 */
package com.altaza.mtprocess.router;

/**
 * 主备路由
 */
public class MSSubmitRouterEntity extends ASubmitRouterEntity {

	// 下面就是各提交路由使用的策略
	// 主提交路由策略
	private MainStrategy mainStrategy;

	// 从提交路由策略
	private SlaveStrategy slaveStrategy;

	public MSSubmitRouterEntity(int productId, int operatorId, int strategyType) {

		super(productId, operatorId, strategyType);

	}

	public MSSubmitRouterEntity(int productId, int operatorId, int provinceId, int strategyType) {

		super(productId, operatorId, provinceId, strategyType);
	}
	

	public MainStrategy getMainStrategy() {
		return mainStrategy;
	}

	public void setMainStrategy(MainStrategy mainStrategy) {
		this.mainStrategy = mainStrategy;
	}

	public SlaveStrategy getSlaveStrategy() {
		return slaveStrategy;
	}

	public void setSlaveStrategy(SlaveStrategy slaveStrategy) {
		this.slaveStrategy = slaveStrategy;
	}

}
