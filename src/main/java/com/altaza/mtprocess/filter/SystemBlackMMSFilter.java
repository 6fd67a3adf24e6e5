/*
 * Applies the system blacklist only to submits that carry a non-empty RID. A blacklisted one is
 * warned about and moved from the success list to the fail map with code -10. Non-matching objects
 * are ignored, and the method returns false in every case.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.MtpFilterObject;
import com.standardsm.blacklist.ec.StandardBlackList;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemBlackMMSFilter implements ISimpleFilter {

	private static final Logger logger = LoggerFactory.getLogger(SystemBlackMMSFilter.class);
	private StandardBlackList blackList;

	@Override
	public boolean dealObject(Object object) {

		if (!isMatch(object)) {
			return false;
		}

		MtpFilterObject filterObject = (MtpFilterObject) object;
		List<Submit> succList = filterObject.getSuccSubmitList();
		Map<Submit, Integer> failMap = filterObject.getFailSubmitMap();
		Iterator<Submit> iter = succList.iterator();

		while (iter.hasNext()) {
			Submit submit = iter.next();
			// Both RID conditions must hold before the blacklist is consulted, so a blacklisted
			// number with a null or empty RID stays in the success list.
			if ((submit.getRID()!=null&&!submit.getRID().equals(""))&&isBlack(submit.getMobileAll())) {
				if (logger.isWarnEnabled()) {
					logger.warn("{}在系统黑名单中", submit.getMobileAll());
				}
				failMap.put(submit, -10);
				iter.remove();
			}
		}

		return false;
	}

	private boolean isMatch(Object object) {

		if (object instanceof MtpFilterObject) {
			return true;
		}

		return false;
	}

	private boolean isBlack(String mobile) {

		return blackList.isBlack(mobile);
	}

	public void setBlackList(StandardBlackList blackList) {
		this.blackList = blackList;
	}

}
