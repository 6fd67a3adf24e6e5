/*
 * Drops every submit whose recipients are on the shared blacklist for its gateway, moving it to
 * the fail map with -23. The gateway blacklist filter uses the same code, so the code alone does
 * not tell the two causes apart. Empty and MMS batches get no special handling, and dealObject
 * returns false on every path.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.MtpFilterObject;
import com.standardsm.blacklist.share.IShareBlackList;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GwShareBlackFilter implements ISimpleFilter {
	private static final Logger logger = LoggerFactory.getLogger(GwShareBlackFilter.class);
	private IShareBlackList shareBlackList;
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
			// The gateway id is submit.proc(), and the whole getMobileAll string is passed as the
			// number.
			if(this.isBlack(submit.proc(), submit.getMobileAll())){
				if(logger.isDebugEnabled()){
					logger.debug("{}在网关通道共享黑名单中", submit.getMobileAll());
				}
				failMap.put(submit, -23);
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
		return this.shareBlackList.isBlack(gatewayId, mobile);
	}
	public void setShareBlackList(IShareBlackList shareBlackList) {
		this.shareBlackList = shareBlackList;
	}
}
