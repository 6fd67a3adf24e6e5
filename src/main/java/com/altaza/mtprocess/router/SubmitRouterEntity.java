/*
 * Route kind that keeps its strategies as an ordered list of AStrategy instead of typed fields.
 * The constructor creates an empty ArrayList, so addStrategy can be called right away. The list
 * keeps insertion order and accepts duplicates and any AStrategy subclass, whatever the strategy
 * type is.
 */
package com.altaza.mtprocess.router;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交路由Entity类
 * 
 */
public class SubmitRouterEntity {

	// 业务ID
	private int productId;

	// 短信运营商ID
	private int operatorId;

	// 策略类型
	private int strategyType;

	// 策略信息
	private List<AStrategy> strategyList;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(int operatorId) {
		this.operatorId = operatorId;
	}

	public int getStrategyType() {
		return strategyType;
	}

	public void setStrategyType(int strategyType) {
		this.strategyType = strategyType;
	}

	public List<AStrategy> getStrategyList() {
		return strategyList;
	}

	/**
	 * Replaces the list by reference; after passing null, addStrategy throws NullPointerException.
	 */
	public void setStrategyList(List<AStrategy> strategyList) {
		this.strategyList = strategyList;
	}

	public SubmitRouterEntity(int productId, int operatorId, int strategyType) {
		this.strategyList = new ArrayList<AStrategy>();
		this.productId = productId;
		this.operatorId = operatorId;
		this.strategyType = strategyType;
	}

	/**
	 * Appends to the list currently held, which may be one supplied through setStrategyList.
	 */
	public void addStrategy(AStrategy strategy) {
		this.strategyList.add(strategy);
	}
}
