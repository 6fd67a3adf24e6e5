/*
 * Carries the attributes shared by every route kind: product, operator, optional province, a
 * strategy type and a subcode flag, all fixed at construction. Filter level, sign flag and ecid
 * have setters and can change later. Constructor arguments not given stay at 0.
 */
package com.altaza.mtprocess.router;

/**
 * 提交路由信息Entity类 带有各提交路由策略之间所共有的属性
 */
public abstract class ASubmitRouterEntity {
	// 提交路由：业务ID
	private int productId;
	// 提交路由：短信运营商ID
	private int operatorId;
	// 提交路由：省份ID
	private int provinceId;

	/**
	 * Has no setter, so the strategy type chosen by a subclass constructor never changes
	 * afterwards.
	 */
	private int strategyType;

	// 提交路由：子账号接入标识符 0：否，1：是
	private int subcodeFlag;

	// 提交路由：过滤级别
	private int filterLevel;
	
	//提交路由：提交内容是否带签名
	private int isSign;
	
	// 路由：企业ID
	private int ecid;

	/**
	 * With this constructor provinceId and subcodeFlag both remain 0.
	 */
	public ASubmitRouterEntity(int productId, int operatorId, int strategyType) {

		this.productId = productId;
		this.operatorId = operatorId;
		this.strategyType = strategyType;
	}

	/**
	 * subcodeFlag remains 0 here; only the five-argument constructor sets it.
	 */
	public ASubmitRouterEntity(int productId, int operatorId, int provinceId, int strategyType) {

		this.productId = productId;
		this.operatorId = operatorId;
		this.provinceId = provinceId;
		this.strategyType = strategyType;
	}

	public ASubmitRouterEntity(int productId, int operatorId, int provinceId, int strategyType, int subcodeFlag) {

		this.productId = productId;
		this.operatorId = operatorId;
		this.provinceId = provinceId;
		this.strategyType = strategyType;
		this.subcodeFlag = subcodeFlag;
	}


	public int getProductId() {
		return productId;
	}

	public int getOperatorId() {
		return operatorId;
	}

	public int getStrategyType() {
		return strategyType;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getSubcodeFlag() {
		return subcodeFlag;
	}

	public int getFilterLevel() {
		return filterLevel;
	}

	/**
	 * Filter level, sign flag and ecid start at 0 whichever constructor ran.
	 */
	public void setFilterLevel(int filterLevel) {
		this.filterLevel = filterLevel;
	}

	public int getIsSign() {
		return isSign;
	}

	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}

	public int getEcid() {
		return ecid;
	}

	public void setEcid(int ecid) {
		this.ecid = ecid;
	}
	
}
