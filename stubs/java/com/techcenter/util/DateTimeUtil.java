// Stand-in for the utility library's date helper: the current time in a given pattern.
package com.techcenter.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
	public static String getCurrDateTimeString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
