/*
 * Decides for each submit whether the keyword filters check its content.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;

public interface IKeywordFilterLevel {
	public boolean isNeedFilterBySubmitFilterLevel(Submit submit);
}
