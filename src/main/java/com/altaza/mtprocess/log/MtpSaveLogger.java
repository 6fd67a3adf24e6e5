/*
 * Writes each saved entity and its save type as one info line in the log, and keeps nothing
 * itself.
 */
package com.altaza.mtprocess.log;

import com.altaza.base.IEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes each saved entity to the save log.
 */
public class MtpSaveLogger implements IMtpSaveLogger {
	private static final Logger logger = LoggerFactory.getLogger(MtpSaveLogger.class);

	public void save(IEntity entity, short saveType) {
		// The level check skips the logging call entirely when info output is off.
		if (logger.isInfoEnabled()) {
			logger.info("save {}: {}", saveType, entity);
		}
	}
}
