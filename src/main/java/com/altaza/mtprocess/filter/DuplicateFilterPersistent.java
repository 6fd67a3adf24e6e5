/*
 * Backs the string-keyed duplicate interface with a DuplicateQueue, passing each key's bytes in
 * the platform default charset. add and update report true only when the queue returns 0.
 */
package com.altaza.mtprocess.filter;

import com.altaza.mtprocess.persistent.DuplicateQueue;

public class DuplicateFilterPersistent implements IDuplicateFilterPersistent {
	private DuplicateQueue queue;

	public boolean containsKey(String key) {
		// A key is present when the queue returns any non-null value for it.
		byte[] value = queue.get(key.getBytes());
		if(value == null) return false;
		return true;
	}

	public boolean add(String key) {
		int result = queue.add(key.getBytes());
		if(result == 0) return true;
		return false;
	}

	public boolean update(String key) {
		int result = queue.update(key.getBytes());
		if(result == 0) return true;
		return false;
	}

	public boolean remove(String key) {
		return queue.remove(key.getBytes());
	}

	public DuplicateQueue getQueue() {
		return queue;
	}

	public void setQueue(DuplicateQueue queue) {
		this.queue = queue;
	}

}
