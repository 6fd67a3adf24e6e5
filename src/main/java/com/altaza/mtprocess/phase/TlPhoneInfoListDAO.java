/*
 * DAO contract bound to TlPhase rows, with every operation inherited from ITableTemplateDAO.
 */
package com.altaza.mtprocess.phase;

import com.techcenter.dbcore.dbbase.ITableTemplateDAO;

public interface TlPhoneInfoListDAO extends ITableTemplateDAO<TlPhase> {}
