/*
 * Supplies a submit's ecid; ECSignatureFilter skips its check on 0.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;

public interface IEcSignFilterLevel {
	int getECid(Submit submit);
}
