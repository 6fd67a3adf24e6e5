/*
 * Rejects text submits whose content holds a dirty word for their gateway and keeps the word that
 * matched. A rejected submit gets -22 in the fail map and an ErrorObject of -22 with the word in
 * the keyword-fail map, then leaves the success list. The level service picks which submits are
 * checked.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.keywordfilter.gw.IGwDirtyWord;
import com.altaza.mtprocess.ErrorObject;
import com.altaza.mtprocess.MtpFilterObject;
import com.altaza.protocol.cbip10.MsgFmtUtil;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//有错误出来的敏感词过滤
public class GwKeywordNewFilter implements ISimpleFilter {
	private static final Logger logger = LoggerFactory.getLogger(GwKeywordNewFilter.class);
	private IGwDirtyWord dirtyWord;
	private IKeywordFilterLevel keywordFilterLevel;
	public boolean dealObject(Object object) {
		if(!isMatch(object)){
			return false;
		}
		MtpFilterObject filterObject = (MtpFilterObject)object;
		List<Submit> succList = filterObject.getSuccSubmitList();
		Map<Submit,Integer> failMap = filterObject.getFailSubmitMap();
		Map<Submit,ErrorObject> kwfailMap = filterObject.getKwfailSubmitMap();
		// Returns true only for an empty batch. A batch whose first submit is MMS is skipped whole
		// and returns false, as does every other path.
		if(succList.size() == 0){
			return true;
		}
		Submit submit = succList.get(0);
		if(MsgFmtUtil.isMms(submit.getMsgFmt())){
			return false;
		}
		Iterator<Submit> iter = succList.iterator();
		Submit oneSubmit;
		while(iter.hasNext()){
			oneSubmit = iter.next();
			// Submits the level service does not flag are kept without a lookup.
			if(this.isNeedFilterByLevel(oneSubmit)){
				String keyword = this.hasKeyword(oneSubmit);
				if(keyword != null){
					failMap.put(oneSubmit, -22);
					ErrorObject errorObject = new ErrorObject(-22, keyword);
					// Both maps are keyed by the same submit, pairing the numeric code with the
					// word that caused it.
					kwfailMap.put(oneSubmit, errorObject);
					iter.remove();
				}
			}
		}
		return false;
	}
	private boolean isNeedFilterByLevel(Submit submit){
		return this.keywordFilterLevel.isNeedFilterBySubmitFilterLevel(submit);
	}
	/**
	 * Returns the matched word instead of a flag, or null when the content is clean for the
	 * gateway given by proc().
	 */
	private String hasKeyword(Submit submit){
		String mobile = submit.getMobileAll();
		String content = submit.getCont();
		String keyWord = this.dirtyWord.filterDirty(submit.proc(), content);
		if(keyWord != null){
			if(logger.isWarnEnabled()){
				logger.warn("存在通道敏感词,gatewayid={}, mobile={}, keyWord={}, content={}", new String[]{String.valueOf(submit.proc()), mobile, keyWord, content});
			}
			return keyWord;
		}
		return null;
	}
	private boolean isMatch(Object object) {
		if(object instanceof MtpFilterObject){
			return true;
		}
		return false;
	}


	public void setDirtyWord(IGwDirtyWord dirtyWord) {
		this.dirtyWord = dirtyWord;
	}
	public void setKeywordFilterLevel(IKeywordFilterLevel keywordFilterLevel) {
		this.keywordFilterLevel = keywordFilterLevel;
	}
}
