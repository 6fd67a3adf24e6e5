/*
 * Holds the parameters of one gateway choice: gateway id and type, a sequence number, two access
 * numbers (svcId as an int, serviceCode as a String), fee value and type, and a long code. The
 * subclasses shown add no members, so their only role is to tag a strategy as base, balance, main
 * or slave. Unset int fields read as 0 and unset Strings as null.
 */
package com.altaza.mtprocess.router;

/**
 * 提交策略抽象类
 */
public abstract class AStrategy {
	// 路由号段策略：到哪个网关
	private int gatewayId;
	// 路由号段策略：网关类型
	private int gatewayType;
	// 路由号段策略：序号
	private int moduleId;
	// 路由号段策略：网关接入号
	private int svcId;
	// 路由号段策略：网关接入号
	private String serviceCode;
	// 路由号段策略：资费值（金额）
	private int feeValue;
	// 路由号段策略：资费类型
	private int feeType;
	// 路由号段策略：长号码
	private String longCode;

	/**
	 * All accessors are plain reads and writes with no checks, so any int, including negatives, is
	 * stored as given.
	 */
	public int getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(int gatewayId) {
		this.gatewayId = gatewayId;
	}

	public int getGatewayType() {
		return gatewayType;
	}

	public void setGatewayType(int gatewayType) {
		this.gatewayType = gatewayType;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public int getSvcId() {
		return svcId;
	}

	public void setSvcId(int svcId) {
		this.svcId = svcId;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public int getFeeValue() {
		return feeValue;
	}

	public void setFeeValue(int feeValue) {
		this.feeValue = feeValue;
	}

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}

	public String getLongCode() {
		return longCode;
	}

	public void setLongCode(String longCode) {
		this.longCode = longCode;
	}

}
