// Stand-in for the protocol library's message-format helper: which msgFmt values are MMS.
package com.altaza.protocol.cbip10;

public class MsgFmtUtil {
	public static final short SMS = 32;
	public static final short INVIDUAL_SMS = 34;
	public static final short MMS = 64;
	public static final short INVIDUAL_MMS = 66;

	public static boolean isMms(short msgFmt) {
		return msgFmt == MMS || msgFmt == INVIDUAL_MMS;
	}

	public static boolean isInvidualMms(short msgFmt) {
		return msgFmt == INVIDUAL_MMS;
	}
}
