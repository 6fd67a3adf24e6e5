/*
 * Drops every submit whose recipients are on the gateway blacklist for its gateway, failing each
 * with -23. There is no empty-batch or MMS check here, and dealObject returns false on every path.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.MtpFilterObject;
import com.standardsm.blacklist.gw.GwBlackList;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GwBlackFilter implements ISimpleFilter {
	private static final Logger logger = LoggerFactory.getLogger(GwBlackFilter.class);
	private GwBlackList blackList;
	public boolean dealObject(Object object) {
		if(!isMatch(object)){
			return false;
		}
		MtpFilterObject filterObject = (MtpFilterObject)object;
		List<Submit> succList = filterObject.getSuccSubmitList();
		Map<Submit,Integer> failMap = filterObject.getFailSubmitMap();
		Iterator<Submit> iter = succList.iterator();
		Submit submit;
		while(iter.hasNext()){
			submit = iter.next();
			// The gateway id passed to the blacklist is submit.proc(), and the number is the whole
			// getMobileAll string.
			if(this.isBlack(submit.proc(), submit.getMobileAll())){
				if(logger.isDebugEnabled()){
					logger.debug("{}在网关通道黑名单中", submit.getMobileAll());
				}
				failMap.put(submit, -23);
				// Removal goes through the iterator, which lets the success list shrink during the
				// loop without a ConcurrentModificationException.
				iter.remove();
			}
		}
		return false;
	}

	private boolean isMatch(Object object) {
		if(object instanceof MtpFilterObject){
			return true;
		}
		return false;
	}
	private boolean isBlack(short gatewayId, String mobile){
		return this.blackList.isBlack(gatewayId, mobile);
	}
	public void setBlackList(GwBlackList blackList) {
		this.blackList = blackList;
	}
}
