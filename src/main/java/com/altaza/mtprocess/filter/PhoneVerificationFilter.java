/*
 * Checks each submit's mobile number and rebuilds the success list from those that pass. The
 * mobile is trimmed. Numbers shorter than 11 characters fail at once, and longer ones are cut to
 * their last 11 characters before IMobileValidator checks them. Valid submits get the shortened
 * mobile and the validator's operator id. Invalid ones get code -2 in the fail map and are left
 * out of the new list. Every path returns false.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.MtpFilterObject;
import com.standardsm.phasenew.IMobileValidator;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@Description: 手机号码验证
 */
public class PhoneVerificationFilter implements ISimpleFilter {
    private static final Logger LOGGER = LoggerFactory.getLogger(PhoneVerificationFilter.class);
    private IMobileValidator mobileValidator;

    @Override
    public boolean dealObject(Object object) {
        if(!isMatch(object)){
            return false;
        }
        MtpFilterObject filterObject = (MtpFilterObject) object;
        List<Submit> succList = filterObject.getSuccSubmitList();
        Map<Submit, Integer> failMap = filterObject.getFailSubmitMap();
        // Passing submits are collected here and swapped in at the end instead of being removed
        // from succList in place.
        List<Submit> tempList = new ArrayList<>();
        if(succList.size() == 0){
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("succList为空，跳过手机号码验证过滤！");
            }
            // An empty list returns false here, where several other filters return true.
            return false;
        }
        for(Submit submit : succList){
            String mobile = submit.getMobileAll().trim();
            // Length is checked after trimming, so "  1390000111  " counts as 10 characters and
            // fails.
            if(mobile.length() < 11){
                failMap.put(submit, -2);
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("手机号码错误 ：" + submit);
                }
                continue;
            }
            // Keeps the last 11 characters, e.g. "+8613900001111" (14 characters) gives
            // substring(3, 14) = "13900001111".
            mobile = mobile.substring(mobile.length() - 11, mobile.length());
            if(mobileValidator.isValidMobile(mobile)){
                int operatorId = mobileValidator.getOperatorId(mobile);
                submit.setMobile(mobile);
                // The cast keeps the low 8 bits of the validator's operator id.
                submit.setOperatorID((byte) operatorId);
                tempList.add(submit);
                continue;
            }
            failMap.put(submit, -2);
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn("手机号码错误 ：" + submit);
            }
        }
        // 更新succList, 剔除错误的号码
        filterObject.setSuccSubmitList(tempList);
        return false;
    }

    public void setMobileValidator(IMobileValidator mobileValidator) {
        this.mobileValidator = mobileValidator;
    }

    private boolean isMatch(Object object) {
        if (object instanceof MtpFilterObject)
            return true;
        return false;
    }

    /**
     * Prints the suffix results for three sample inputs; the filter never calls it.
     */
    public static void main(String[] arg){

        String str1 = "13900001111";
        String str2 = "+8613900001111";
        String str3 = "   13900001111   ";
        System.out.println(str1.substring(str1.length() - 11, str1.length()));
        System.out.println(str2.substring(str2.length() - 11, str2.length()));
        str3 = str3.trim();
        System.out.println(str3.substring(str3.length() - 11, str3.length()));
    }
}
