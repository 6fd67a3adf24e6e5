/*
 * Builds a message ID by packing the current month, day, hour, minute and second plus a per-second
 * counter into 64 bits, then reading those bits back into a zero-padded decimal string. getMsgId
 * produces the 8 bytes, getCmppMsgId decodes them through a ByteBuffer, and msgString chains the
 * two. The last-seen time and the counter are static, so every instance shares one sequence, which
 * restarts at 0 whenever the second changes.
 */
package com.altaza.mtprocess;

import com.techcenter.util.DateTimeUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class MsgIdUtil implements IMsgIdUtil{
	
	/**
	 * Timestamp of the previous call, compared on each call to choose between incrementing and
	 * resetting the counter.
	 */
	private static String curTime = "";
	/**
	 * 自增长序列
	 */
	private static AtomicInteger seqid = new AtomicInteger(0);
	
	/**
	 * 取得MsgId
	 * 
	 */
	private byte[] getMsgId() {
		// Ten digits, e.g. "0315142530" for March 15, 14:25:30.
		String msgId = DateTimeUtil.getCurrDateTimeString("MMddHHmmss");
		String strMsgId = "";
		// The first call in a second gets sequence 0; later calls in that second get 1, 2, and so
		// on.
		if(msgId.equalsIgnoreCase(curTime)) {
			seqid.getAndIncrement();
		} else {
			curTime = msgId;
			seqid.set(0);
		}
		
		// Each field's binary form is left-padded and its last N characters are kept: month 4 bits
		// (up to 12), day 5 (31), hour 5 (23), minute 6 (59), second 6, giving 26 bits.
		String s = Integer.toBinaryString(Integer.parseInt(msgId.substring(0,2)));
		s = "0000" + s;		
		strMsgId += s.substring(s.length()-4, s.length());
		
		s = Integer.toBinaryString(Integer.parseInt(msgId.substring(2,4)));
		s = "00000" + s;		
		strMsgId += s.substring(s.length()-5, s.length());
		
		s = Integer.toBinaryString(Integer.parseInt(msgId.substring(4,6)));
		s = "00000" + s;	
		strMsgId += s.substring(s.length()-5, s.length());
		
		s = Integer.toBinaryString(Integer.parseInt(msgId.substring(6,8)));
		s = "000000" + s;		
		strMsgId += s.substring(s.length()-6, s.length());
		
		s = Integer.toBinaryString(Integer.parseInt(msgId.substring(8,10)));
		s = "000000" + s;
		strMsgId += s.substring(s.length()-6, s.length());
		

		
		// 22 zero bits fill the field that getCmppMsgId decodes as the gateway number, so that
		// part always comes out as "00000".
		strMsgId += "0000000000000000000000";
		
		
		s = Integer.toBinaryString(seqid.get());
		s = "0000000000000000" + s;
		// 26 + 22 + 16 = 64 bit characters, exactly the 8 bytes filled below.
		strMsgId += s.substring(s.length()-16, s.length());
		
		byte[] b = new byte[8];
		for(int i = 0; i < strMsgId.length(); i = i + 8) {
			// Eight binary digits parse to 0..255, and the cast to byte keeps the same bit
			// pattern.
			b[i/8] = (byte) Integer.parseInt(strMsgId.substring(i, i +8),2);

		}
		
		return b;
	}
	
	/**
	 * Decodes the fields in the same bit layout getMsgId wrote. When a field ends partway through
	 * a byte, the position is stepped back one so the next field reads that shared byte again.
	 */
	private String getCmppMsgId(ByteBuffer buf) {
		String sequenceNo = "";
		String month = "";
		String day = "";
		String hour = "";
		String minute = "";
		String second = "";
		String gatewayNo = "";
		int s = 0;

		// Month is the high nibble of byte 0.
		s|= buf.get()&0xf0;
		s>>=0x04;
		month = String.valueOf(s);
		buf.position(buf.position()-1);

		s = 0;
		// Day is the low nibble of byte 0 shifted left one, plus the top bit of byte 1.
		s|= buf.get()&0x00f;
		s<<=0x01;
		s|= (buf.get()&0x80)>>0x07;
		day = String.valueOf(s);
		buf.position(buf.position()-1);
		
		s = 0;
		// Hour is the five bits under mask 0x7C of byte 1.
		s|= buf.get()&0x07C;
		s>>=0x02;
		hour = String.valueOf(s);
		buf.position(buf.position()-1);
		
		s = 0;
		// Minute is the low 2 bits of byte 1 followed by the high nibble of byte 2.
		s|= buf.get()&0x003;
		s<<=0x04;
		s|= (buf.get()&0xf0)>>0x04;
		minute = String.valueOf(s);
		buf.position(buf.position()-1);
		
		s = 0;
		// Second is the low nibble of byte 2 followed by the top 2 bits of byte 3.
		s|= buf.get()&0x00f;
		s<<=0x02;
		s|= (buf.get()&0xc0)>>0x06;
		second = String.valueOf(s);
		buf.position(buf.position()-1);
		
		s = 0;
		// Gateway number is 22 bits: the low 6 bits of byte 3 then bytes 4 and 5; it is padded to
		// five digits, and longer values are left as they are.
		s|= buf.get()&0x03f;
		s<<= 0x08;
		s|= buf.get()&0xff;
		s<<= 0x08;
		s|= buf.get()&0xff;
		gatewayNo = String.valueOf(s);
        if(gatewayNo.length() == 4) {
        	gatewayNo = "0" + gatewayNo;
        } else if(gatewayNo.length() == 3) {
        	gatewayNo = "00" + gatewayNo;
        } else if(gatewayNo.length() == 2) {
        	gatewayNo = "000" + gatewayNo;
        } else if(gatewayNo.length() == 1) {
        	gatewayNo = "0000" + gatewayNo;
        }
		
		
		s = 0;
		// Bytes 6 and 7 as an unsigned 16-bit number, 0..65535, padded to five digits.
		s|= buf.get()&0xff;
		s<<= 0x08;
		s|= buf.get()&0xff;
		sequenceNo = String.valueOf(s);
        if(sequenceNo.length() == 4) {
        	sequenceNo = "0" + sequenceNo;
        } else if(sequenceNo.length() == 3) {
        	sequenceNo = "00" + sequenceNo;
        } else if(sequenceNo.length() == 2) {
        	sequenceNo = "000" + sequenceNo;
        } else if(sequenceNo.length() == 1) {
        	sequenceNo = "0000" + sequenceNo;
        }
		
        if(month.length() < 2) month = "0"+month;
        if(day.length() < 2) day = "0"+day;
        if(hour.length() < 2) hour = "0"+hour;
        if(minute.length() < 2) minute = "0"+minute;
        if(second.length() < 2) second = "0"+second;
        StringBuffer sb = new StringBuffer();
        // Result is 20 characters, e.g. time 0315142530 with sequence 7 gives
        // "03151425300000000007".
        sb.append(month).append(day).append(hour).append(minute)
          .append(second).append(gatewayNo)
          .append(sequenceNo);
		return sb.toString();
		
	}


	public static void main(String[] arg) {
		
		// Calls within one second differ only in the last five digits.
		for(int i = 0; i < 10; i++) {
			MsgIdUtil a = new MsgIdUtil();
			System.out.println(a.msgString());

		}
		
	}
	@Override
	public String msgString() {
		byte[] msgId = getMsgId();
		ByteBuffer byteBuff = ByteBuffer.wrap(msgId);
		return getCmppMsgId(byteBuff);
		
	}
	
}
