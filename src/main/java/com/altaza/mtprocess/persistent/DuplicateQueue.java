package com.altaza.mtprocess.persistent;

import com.altaza.base.util.Timestamp;

import ihandy.lxt20.util.LongByteArray;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Ordered in-memory store of duplicate keys; each value is the 6-byte time the key was stored.
 */
public class DuplicateQueue {
	private final ConcurrentSkipListMap<ByteBuffer, byte[]> map = new ConcurrentSkipListMap<ByteBuffer, byte[]>();

	/**
	 * Set by openCursor.
	 */
	public Cursor cur;

	public byte[] get(byte[] key) {
		return map.get(ByteBuffer.wrap(key));
	}

	/**
	 * 0 when added, -1 when the key is already there.
	 */
	public int add(byte[] key) {
		return add(key, now());
	}

	public int add(byte[] key, byte[] value) {
		return map.putIfAbsent(ByteBuffer.wrap(key), value) == null ? 0 : -1;
	}

	/**
	 * Stores the current time again: 0 when the key was there, -1 otherwise.
	 */
	public int update(byte[] key) {
		return map.replace(ByteBuffer.wrap(key), now()) != null ? 0 : -1;
	}

	public boolean remove(byte[] key) {
		return map.remove(ByteBuffer.wrap(key)) != null;
	}

	public long count() {
		return map.size();
	}

	public void openCursor() {
		cur = new Cursor();
	}

	private byte[] now() {
		return new LongByteArray((short) 6).bytes(Timestamp.nowLxt());
	}

	/**
	 * Walks the keys from the last one backwards.
	 */
	public class Cursor {
		private ByteBuffer key;

		public boolean jump_back() {
			Map.Entry<ByteBuffer, byte[]> last = map.lastEntry();
			key = last == null ? null : last.getKey();
			return key != null;
		}

		public boolean step_back() {
			key = key == null ? null : map.lowerKey(key);
			return key != null;
		}

		/**
		 * {key, value} at the cursor, or null; with step the cursor then moves back one.
		 */
		public byte[][] get(boolean step) {
			byte[] value = key == null ? null : map.get(key);
			byte[][] pair = value == null ? null : new byte[][] { key.array(), value };
			if (step) {
				step_back();
			}
			return pair;
		}
	}
}
