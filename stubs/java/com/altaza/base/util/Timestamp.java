// Stand-in for the platform's clock: the current time in milliseconds.
package com.altaza.base.util;

public class Timestamp {
	public static long nowLxt() {
		return System.currentTimeMillis();
	}
}
