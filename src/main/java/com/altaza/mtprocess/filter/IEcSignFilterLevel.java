package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;

/**
 * Gives the EC id for a submit, with 0 meaning no check.
 */
public abstract interface IEcSignFilterLevel {
	public abstract int getECid(Submit paramSubmit);
}
