/*
 * Applies number portability to each submit in the success list using NumberPortabilityConfig.
 * Submits with remelt type 1 register their full mobile and current operator id in the config. All
 * others take the operator id the config maps for their mobile, if there is one. No submit is
 * removed, and only an empty list returns true.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.MtpFilterObject;
import com.altaza.mtprocess.numberportability.NumberPortabilityConfig;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.List;

/**
 *@Description: 携号转网转换
 *
 */
public class NumberPortabilityFilter implements  ISimpleFilter{
	
	/**
	 *@Description:携号转网转换
	 */
	NumberPortabilityConfig numberPortabilityConfig;
	
	public void setNumberPortabilityConfig(
			NumberPortabilityConfig numberPortabilityConfig) {
		this.numberPortabilityConfig = numberPortabilityConfig;
	}

	@Override
	public boolean dealObject(Object object) {
		if(! isMatch(object)){
			return false;
		}
		MtpFilterObject filterObject=(MtpFilterObject)object;
        List<Submit> succList=filterObject.getSuccSubmitList();
		if(succList.size()==0){
			return true;
		}
		for(Submit submit:succList){
			// Type 1 writes to the config instead of reading it, so its own operator id stays as
			// it is.
			if(1==submit.getRemeltType()){
			 numberPortabilityConfig.addRemletData(submit.getMobileAll(),submit.getOperatorID());	
			}else{
			Integer operatorID=numberPortabilityConfig.getOperatorID(submit.getMobileAll());
			if(null!=operatorID){
				// byteValue keeps the low 8 bits, e.g. an operator id of 300 would be stored as
				// 44.
				submit.setOperatorID(operatorID.byteValue());
			}
			}
			
		}
		return false;
	}
	
	private boolean isMatch(Object object) {
		if(object!=null&&object instanceof MtpFilterObject)
			return true;
		return false;
	}

}
