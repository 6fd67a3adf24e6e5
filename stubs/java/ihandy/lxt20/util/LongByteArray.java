// Stand-in for the byte utility library: a long as its low len bytes, big-endian, and back.
package ihandy.lxt20.util;

public class LongByteArray {
	private final short len;

	public LongByteArray(short len) {
		this.len = len;
	}

	public byte[] bytes(long v) {
		byte[] b = new byte[len];
		for (int i = len - 1; i >= 0; i--) {
			b[i] = (byte) v;
			v >>>= 8;
		}
		return b;
	}

	public long bytes(byte[] b) {
		int n = Math.min(len, b.length);
		long v = 0;
		for (int i = 0; i < n; i++) {
			v = (v << 8) | (b[i] & 0xffL);
		}
		return v;
	}
}
