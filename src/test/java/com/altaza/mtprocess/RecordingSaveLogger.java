package com.altaza.mtprocess;

import com.altaza.base.IEntity;
import com.altaza.mtprocess.log.IMtpSaveLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the listener saves, for the tests to read.
 */
public class RecordingSaveLogger implements IMtpSaveLogger {
	final List<IEntity> saved = new ArrayList<IEntity>();

	public synchronized void save(IEntity entity, short saveType) {
		saved.add(entity);
	}

	synchronized List<IEntity> copy() {
		return new ArrayList<IEntity>(saved);
	}
}
