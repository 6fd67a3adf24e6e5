/*
 * Drops submits whose content and recipients repeat an entry already in the persistent duplicate
 * store, failing each with -29 and moving it from the success list to the fail map. Filtering only
 * runs when a store has been set. An empty batch returns true; a batch whose first submit is MMS,
 * and every other path, returns false.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.common.common.util.MD5Class;
import com.altaza.mtprocess.MtpFilterObject;
import com.altaza.protocol.cbip10.MsgFmtUtil;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DuplicateFilter implements ISimpleFilter{
	private static final Logger logger = LoggerFactory.getLogger(DuplicateFilter.class);
	IDuplicateFilterPersistent iDuplicateFilter;

	//重复过滤	
	public boolean dealObject(Object object) {
		if(!isMatch(object)){
			return false;
		}
		MtpFilterObject filterObject = (MtpFilterObject)object;
		List<Submit> succList = filterObject.getSuccSubmitList();
		Map<Submit,Integer> failMap = filterObject.getFailSubmitMap();
		
		if(succList.size() == 0){
			return true;
		}
		Submit submit = succList.get(0);
		if(MsgFmtUtil.isMms(submit.getMsgFmt())){
			return false;
		}
		if(iDuplicateFilter != null){//如果启用重复过滤
			Iterator<Submit> iter = succList.iterator();
			Submit oneSubmit;
			while(iter.hasNext()){
				oneSubmit = iter.next();
				try{
					// The key is the MD5 of content followed by getMobileAll. Two identical
					// submits in one batch also collide: the first is added, and the second is
					// found.
					String conAndMobileMd5 = MD5Class.toMD5(oneSubmit.getCont()+oneSubmit.getMobileAll());
					if(this.iDuplicateFilter.containsKey(conAndMobileMd5)){
						// The stored key is refreshed before the repeat is rejected.
						this.iDuplicateFilter.update(conAndMobileMd5);
						failMap.put(oneSubmit, -29);
						iter.remove();
						if (logger.isWarnEnabled()) {
							logger.warn("此条短信为重复数据 submit: {}", oneSubmit);
						}
					}
					else{
						this.iDuplicateFilter.add(conAndMobileMd5);
					}
				}
				catch(Exception ex){
					if (logger.isWarnEnabled()) {
						logger.warn("重复过滤出错{}", oneSubmit, ex);
					}
				}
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

	public void setiDuplicateFilter(IDuplicateFilterPersistent iDuplicateFilter) {
		this.iDuplicateFilter = iDuplicateFilter;
	}
}
