// Stand-in for the platform's sid source: each call gives a new entity number.
package com.altaza.base.persist;

import java.util.concurrent.atomic.AtomicLong;

public class SID {
	private final AtomicLong next = new AtomicLong(System.currentTimeMillis() * 1000);

	public long current() {
		return next.incrementAndGet();
	}
}
