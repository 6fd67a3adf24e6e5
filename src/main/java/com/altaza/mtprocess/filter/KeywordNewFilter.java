/*
 * Removes submits that contain a dirty word from an MtpFilterObject's success list. A submit is
 * scanned only when IKeywordFilterLevel says its route needs filtering. A hit records code -4 in
 * the fail map and an ErrorObject carrying the matched word in the keyword-fail map, and the
 * submit is removed from the list in place. Returns true only for an empty success list and false
 * otherwise, including for MMS batches and objects of other types.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.keywordfilter.IDirtyWord;
import com.altaza.mtprocess.ErrorObject;
import com.altaza.mtprocess.MtpFilterObject;
import com.altaza.protocol.cbip10.MsgFmtUtil;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@Description: 根据传入是keyword，是否对此敏感词进行过滤，如果不过滤，则加入到成功队列，否则加入到失败队列
 *
 */
public class KeywordNewFilter implements ISimpleFilter {

    private static final Logger logger = LoggerFactory.getLogger(KeywordNewFilter.class);

    private IDirtyWord dirtyWord;

    private IKeywordFilterLevel keywordFilterLevel; //根据短信对象来进行过滤等级的判断

    @Override
    /**
     *@Description:进行过滤，需要按等级过滤且含有敏感词的短信加入失败数组中
     *             如果是彩信，则不进行该链的短信过滤，继续进行后面的拦截器执行
     */
    public boolean dealObject(Object object) {
        // Objects that are not an MtpFilterObject are left untouched.
        if(!isMatch(object)){
            return false;
        }
        MtpFilterObject filterObject = (MtpFilterObject) object;
        List<Submit> succList = filterObject.getSuccSubmitList();
        Map<Submit, Integer> failMap = filterObject.getFailSubmitMap();
        Map<Submit, ErrorObject> kwfailMap = filterObject.getKwfailSubmitMap();

        // An empty list returns true, unlike the false returned after a normal pass.
        if(succList.size() == 0){
            return true;
        }

        // The first submit's format decides the MMS skip for the whole list.
        Submit submit = succList.get(0);
        // When the first submit is MMS the whole list is returned unchanged, with no submit
        // scanned.
        if (MsgFmtUtil.isMms(submit.getMsgFmt())) {
            return false;// 如果是彩信的话，则直接也跳出执行下个拦截器执行
        }

        String keyword=null;

        Iterator<Submit> iter = succList.iterator();
        while (iter.hasNext()) {
            Submit oneSubmit = iter.next();// 每一个submit进行判断
            // 判断是否需要按过滤等级进行过滤
            if(!isNeedFilterByLevel(oneSubmit)){
                continue;
            }
            // Each submit's own content is scanned; null means no dirty word was found.
            keyword = hasKeyword(oneSubmit);
            // 对敏感词进行拦截
            if(keyword != null){
                // Both maps get the submit before it is removed, so the fail code and the matched
                // word stay paired.
                failMap.put(oneSubmit, -4);
                ErrorObject errorObject = new ErrorObject(-4, keyword);
                kwfailMap.put(oneSubmit, errorObject);
                // Removing through the iterator keeps the loop valid; calling succList.remove here
                // would make the next iter.next() throw ConcurrentModificationException.
                iter.remove();
            }
        }

        return false;
    }

    /**
     * 是否进行敏感词过滤
     *
     * @param submit
     * @return
     */
    private boolean isNeedFilterByLevel(Submit submit) {
        return keywordFilterLevel.isNeedFilterBySubmitFilterLevel(submit);
    }

    /**
     *@Description:判断是否敏感词
     *@param submit
     *@return
     */
    private String hasKeyword(Submit submit) {

        // The mobile is read only for the warning log.
        String mobile = submit.getMobileAll();

        String content = submit.getCont();

        // filterDirty gives the matched word or null, and hasKeyword returns that result
        // unchanged.
        String keyWord = dirtyWord.filterDirty(content);

        if (keyWord != null){

          if(logger.isWarnEnabled())
              logger.warn("存在敏感词, mobile={}, keyWord={}, content={}", mobile, keyWord, content);

          return keyWord;
        }

        return null;

    }

    /**
     * @Description: 是否满足执行条件
     * @param object
     * @return
     */
    private boolean isMatch(Object object) {
        if (object instanceof MtpFilterObject)
            return true;
        return false;
    }

    public void setDirtyWord(IDirtyWord dirtyWord) {
        this.dirtyWord = dirtyWord;
    }

    public void setKeywordFilterLevel(IKeywordFilterLevel keywordFilterLevel) {
        this.keywordFilterLevel = keywordFilterLevel;
    }

}
