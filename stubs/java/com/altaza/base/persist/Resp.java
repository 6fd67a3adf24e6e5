// Stand-in for the platform's submit response (Resp) sent back to the client.
package com.altaza.base.persist;

public class Resp extends BaseEntity {
	private final Submit submit;
	private byte respStatus;
	private long respRecvTime;
	private String msgID;

	public Resp(long sid, Submit submit) {
		sid(sid);
		proc(submit.proc());
		this.submit = submit;
	}

	public Submit getSubmit() {
		return submit;
	}

	public byte getRespStatus() {
		return respStatus;
	}

	public void setRespStatus(byte respStatus) {
		this.respStatus = respStatus;
	}

	public void setRespRecvTime(long respRecvTime) {
		this.respRecvTime = respRecvTime;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public String toString() {
		return "Resp{" + core() + ", respStatus=" + respStatus + ", msgID=" + msgID + ", clientID="
				+ submit.getClientID() + ", clientSeq=" + submit.getClientSeq() + ", mobile=" + submit.getMobileAll() + "}";
	}
}
