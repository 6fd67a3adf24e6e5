/*
 * Rejects text submits whose content holds a dirty word from the global list, with no gateway
 * involved. Each rejected submit moves from the success list to the fail map. An empty batch
 * returns true. A batch led by an MMS submit is skipped whole, and every other path returns false.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.keywordfilter.IDirtyWord;
import com.altaza.mtprocess.MtpFilterObject;
import com.altaza.protocol.cbip10.MsgFmtUtil;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks each level-eligible submit against the global dirty words and rejects it with -4.
 */
public class KeywordFilter implements ISimpleFilter {
	private static final Logger logger = LoggerFactory.getLogger(KeywordFilter.class);
	private IDirtyWord dirtyWord;
	private IKeywordFilterLevel keywordFilterLevel;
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
		// Only the first submit's format decides, so a mixed batch is treated by its first
		// element.
		if(MsgFmtUtil.isMms(submit.getMsgFmt())){
			return false;
		}
		Iterator<Submit> iter = succList.iterator();
		Submit oneSubmit;
		while(iter.hasNext()){
			oneSubmit = iter.next();
			// Submits the level service excludes stay in the list unchecked.
			if(this.isNeedFilterByLevel(oneSubmit)){
				if(this.hasKeyword(oneSubmit)){
					failMap.put(oneSubmit, -4);
					iter.remove();
				}
			}
		}
		return false;
	}
	private boolean isNeedFilterByLevel(Submit submit){
		return this.keywordFilterLevel.isNeedFilterBySubmitFilterLevel(submit);
	}
	private boolean hasKeyword(Submit submit){
		String mobile = submit.getMobileAll();
		String content = submit.getCont();
		// The lookup takes the content alone. A non-null result is the matched word and is logged
		// at warn with mobile and content.
		String keyWord = this.dirtyWord.filterDirty(content);
		if(keyWord != null){
			if(logger.isWarnEnabled()){
				logger.warn("存在敏感词, mobile={}, keyWord={}, content={}", new String[]{mobile, keyWord, content});
			}
			return true;
		}
		return false;
	}
	private boolean isMatch(Object object) {
		if(object instanceof MtpFilterObject){
			return true;
		}
		return false;
	}


	public void setDirtyWord(IDirtyWord dirtyWord) {
		this.dirtyWord = dirtyWord;
	}
	public void setKeywordFilterLevel(IKeywordFilterLevel keywordFilterLevel) {
		this.keywordFilterLevel = keywordFilterLevel;
	}
}
