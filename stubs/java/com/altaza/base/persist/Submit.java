// Stand-in for the platform's MT message (Submit); the raw mobile string may hold several numbers joined by ','.
package com.altaza.base.persist;

import com.altaza.base.entity.SubmitPhase;

public class Submit extends BaseEntity {
	private String mobile = "";
	private String cont = "";
	private byte msgFmt;
	private int operatorID;
	private short productID;
	private int clientID;
	private int clientSeq;
	private long sysSeq;
	private byte gatewayID;
	private short serviceCodeID;
	private String serviceCode;
	private byte feeType;
	private int feeValue;
	private String longCode = "";
	private byte provinceID;
	private byte cityID;
	private int remeltType;
	private String RID;
	private boolean route;
	private byte[] customArray;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getMobileAll() {
		return mobile;
	}

	public String[] getMobile() {
		return mobile.split(",");
	}

	public int getMobileCount() {
		return getMobile().length;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public byte getMsgFmt() {
		return msgFmt;
	}

	public void setMsgFmt(byte msgFmt) {
		this.msgFmt = msgFmt;
	}

	public int getOperatorID() {
		return operatorID;
	}

	public void setOperatorID(int operatorID) {
		this.operatorID = operatorID;
	}

	public short getProductID() {
		return productID;
	}

	public void setProductID(short productID) {
		this.productID = productID;
	}

	public int getClientID() {
		return clientID;
	}

	public void setClientID(int clientID) {
		this.clientID = clientID;
	}

	public int getClientSeq() {
		return clientSeq;
	}

	public void setClientSeq(int clientSeq) {
		this.clientSeq = clientSeq;
	}

	public long getSysSeq() {
		return sysSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public byte getGatewayID() {
		return gatewayID;
	}

	public void setGatewayID(byte gatewayID) {
		this.gatewayID = gatewayID;
	}

	public void setServiceCodeID(short serviceCodeID) {
		this.serviceCodeID = serviceCodeID;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setFeeType(byte feeType) {
		this.feeType = feeType;
	}

	public void setFeeValue(int feeValue) {
		this.feeValue = feeValue;
	}

	public String getLongCode() {
		return longCode;
	}

	public void setLongCode(String longCode) {
		this.longCode = longCode;
	}

	public byte getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(byte provinceID) {
		this.provinceID = provinceID;
	}

	public byte getCityID() {
		return cityID;
	}

	public void setCityID(byte cityID) {
		this.cityID = cityID;
	}

	public int getRemeltType() {
		return remeltType;
	}

	public void setRemeltType(int remeltType) {
		this.remeltType = remeltType;
	}

	public String getRID() {
		return RID;
	}

	public void setRID(String RID) {
		this.RID = RID;
	}

	public boolean isRoute() {
		return route;
	}

	public void setRoute(boolean route) {
		this.route = route;
	}

	public byte[] getCustomArray() {
		return customArray;
	}

	public void setCustomArray(byte[] customArray) {
		this.customArray = customArray;
	}

	public String toString() {
		return "Submit{" + core() + (hasFlag(SubmitPhase.PROCED.getPhaseCode()) ? " PROCED" : "")
				+ ", mobile=" + mobile + ", cont=" + cont + ", msgFmt=" + msgFmt + ", operatorID=" + operatorID
				+ ", productID=" + productID + ", clientID=" + clientID + ", gatewayID=" + gatewayID
				+ ", serviceCodeID=" + serviceCodeID + ", serviceCode=" + serviceCode + ", longCode=" + longCode
				+ ", feeType=" + feeType + ", feeValue=" + feeValue + ", provinceID=" + provinceID
				+ ", cityID=" + cityID + "}";
	}
}
