/*
 * Checks MsgIdUtil's 20-digit message ids. The generator is checked for an MMddHHmmss time, a
 * five-digit zero gateway and a sequence that rises by one per call. The private decoder is
 * checked on a packed 64-bit value whose fields cross byte boundaries.
 */
package com.altaza.mtprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class MsgIdUtilTest {

	@Test
	void givesTimeZeroGatewayAndSequence() {
		MsgIdUtil util = new MsgIdUtil();
		String first;
		String second;
		String before;
		// Repeats until the second has not changed across both calls, so the time prefix matches
		// the second in which they ran.
		do {
			before = new SimpleDateFormat("MMddHHmmss").format(new Date());
			first = util.msgString();
			second = util.msgString();
		} while (!before.equals(new SimpleDateFormat("MMddHHmmss").format(new Date())));
		assertEquals(before, first.substring(0, 10));
		assertEquals("00000", first.substring(10, 15));
		assertEquals(Integer.parseInt(first.substring(15)) + 1, Integer.parseInt(second.substring(15)));
	}

	@Test
	void decodesFieldsThatShareBytes() throws Exception {
		// 12-31 23:59:59, gateway 0, sequence 65535
		String bits = "1100" + "11111" + "10111" + "111011" + "111011" + "0000000000000000000000" + "1111111111111111";
		// The fields add up to 4+5+5+6+6+22+16 = 64 bits; the top bit is set, so BigInteger adds a
		// zero sign byte and returns nine bytes.
		byte[] packed = new BigInteger(bits, 2).toByteArray();
		// Drops the sign byte so the decoder gets exactly the eight id bytes.
		ByteBuffer buf = ByteBuffer.wrap(packed, packed.length - 8, 8).slice();
		Method decode = MsgIdUtil.class.getDeclaredMethod("getCmppMsgId", ByteBuffer.class);
		decode.setAccessible(true);
		assertEquals("12312359590000065535", decode.invoke(new MsgIdUtil(), buf));
	}
}
