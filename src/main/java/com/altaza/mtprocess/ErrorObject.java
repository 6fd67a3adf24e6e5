/*
 * Holds one filtering failure as an integer code and its description, both set in the constructor
 * and only read afterwards.
 */
package com.altaza.mtprocess;

/**
 * 过滤失败的错误码及描述（如命中的敏感词）
 */
public class ErrorObject {
	private int errorCode;
	private String errorDesc;

	public ErrorObject(int errorCode, String errorDesc) {
		this.errorCode = errorCode;
		this.errorDesc = errorDesc;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}
}
