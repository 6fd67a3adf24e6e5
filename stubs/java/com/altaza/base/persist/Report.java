// Stand-in for the platform's status report (Report) sent back to the client.
package com.altaza.base.persist;

public class Report extends BaseEntity {
	private int clientSeq;
	private long sysSeq;
	private int clientID;
	private long reportRecvTime;
	private byte reportStatus;
	private String errorCode;
	private String cont;
	private String respErrorCode;
	private byte respStatus;
	private byte msgfmt;
	private String mobile;
	private byte pkNumber;
	private byte pkTotal;
	private String msgID;
	private byte[] customArray;

	public void setClientSeq(int clientSeq) {
		this.clientSeq = clientSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public void setClientID(int clientID) {
		this.clientID = clientID;
	}

	public void setReportRecvTime(long reportRecvTime) {
		this.reportRecvTime = reportRecvTime;
	}

	public byte getReportStatus() {
		return reportStatus;
	}

	public void setReportStatus(byte reportStatus) {
		this.reportStatus = reportStatus;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public void setRespErrorCode(String respErrorCode) {
		this.respErrorCode = respErrorCode;
	}

	public void setRespStatus(byte respStatus) {
		this.respStatus = respStatus;
	}

	public void setMsgfmt(byte msgfmt) {
		this.msgfmt = msgfmt;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPkNumber(byte pkNumber) {
		this.pkNumber = pkNumber;
	}

	public void setPkTotal(byte pkTotal) {
		this.pkTotal = pkTotal;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public void setCustomArray(byte[] customArray) {
		this.customArray = customArray;
	}

	public String toString() {
		return "Report{" + core() + ", reportStatus=" + reportStatus + ", errorCode=" + errorCode + ", cont=" + cont
				+ ", msgID=" + msgID + ", clientID=" + clientID + ", clientSeq=" + clientSeq + ", mobile=" + mobile + "}";
	}
}
