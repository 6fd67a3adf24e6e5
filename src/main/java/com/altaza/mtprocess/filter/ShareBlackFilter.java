/*
 * Drops blacklisted submits from the success list. Each submit's proc() value and full mobile are
 * checked against ShareBlackList. Hits get code -23 in the fail map and are removed through the
 * iterator. An empty list simply skips the loop, and every path returns false.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.MtpFilterObject;
import com.standardsm.blacklist.share.ShareBlackList;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@Description: 公用黑名单过滤，可对相应的通道加入黑名单
 *
 */
public class ShareBlackFilter implements ISimpleFilter {
    
    private static final Logger logger = LoggerFactory.getLogger(ShareBlackFilter.class);

    private ShareBlackList blackList;
    @Override
    public boolean dealObject(Object object) {
        if(!isMatch(object)){
            return false;
        }
        MtpFilterObject filterObject=(MtpFilterObject)object;
        List<Submit> succList=filterObject.getSuccSubmitList();
        Map<Submit, Integer> failMap = filterObject.getFailSubmitMap();
        Iterator<Submit> iter = succList.iterator();
        while(iter.hasNext()){
            Submit submit = iter.next();
            // proc() is passed as the gateway id, so the blacklist is checked per gateway and
            // mobile pair.
            if(isBlack(submit.proc(), submit.getMobileAll())){
                if(logger.isDebugEnabled()){
                    logger.debug("{}在网关通道黑名单中", submit.getMobileAll());
                }
                failMap.put(submit, -23);
                // Iterator removal keeps the loop valid while the list shrinks.
                iter.remove();
            }
        }
        return false;
    }

    private boolean isMatch(Object object) {
        if(object instanceof MtpFilterObject)
            return true;
        return false;
    }

    private boolean isBlack(short gatewayId, String mobile){
        return blackList.isBlack(gatewayId, mobile);
    }

    public void setBlackList(ShareBlackList blackList) {
        this.blackList = blackList;
    }
}
