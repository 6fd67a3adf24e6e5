// Stand-in for the utility library's JSON helper: an object to JSON text with Jackson.
package com.techcenter.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {
	private static final Logger logger = LoggerFactory.getLogger(JsonUtil.class);
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String convert2Json(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("cannot convert to JSON: " + o, e);
			}
			return null;
		}
	}
}
