/*
 * Persists an entity together with a short save-type code.
 */
package com.altaza.mtprocess.log;

import com.altaza.base.IEntity;

public interface IMtpSaveLogger {
	public void save(IEntity entity,short saveType);
}
