/*
 * Contract for producing a new message ID string on each call.
 */
package com.altaza.mtprocess;

/**
 * 生成MsgID字符串
 */
public interface IMsgIdUtil {
	String msgString();
}
