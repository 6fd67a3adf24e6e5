/*
 * When a batch holds exactly one submit and its remelt type is 2, swaps its product id for the
 * configured blackProductID and logs both ids at info level. Nothing is removed or failed, and the
 * method always returns false.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.MtpFilterObject;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 白名单失败的短信转到黑名单通道 功能： 1.判断remlet类型是否为白名单失败,
 * 2.将其PRODUCTID转成黑名单的PRODUCTID 注意： 1.拆分短信列表为1条时才做此处理
 */
public class WhiteErrRemletFilter implements ISimpleFilter {
	private static final Logger logger = LoggerFactory.getLogger(WhiteErrRemletFilter.class);
	/**
	 * Starts at 0 until the setter runs, so an unset filter would rewrite matching submits to
	 * product 0.
	 */
	private short blackProductID;
	
	public boolean dealObject(Object object) {

		if (!isMatch(object)) {
			return false;
		}
		MtpFilterObject filterObject = (MtpFilterObject) object;
		List<Submit> succList = filterObject.getSuccSubmitList();
		// Batches of zero submits or of two or more pass through unchanged.
		if(succList.size() == 1){
			Submit submit = succList.get(0);
			if(isWhiteErrRemlet(submit)){
				if(logger.isInfoEnabled()){
					logger.info("白名单失败，转为黑名单通道, mobile={}, 转前productId={}, 转后productId={}", new Object[]{
							submit.getMobileAll(), submit.getProductID(), blackProductID});
				}
				submit.setProductID(blackProductID);
			}
		}

		return false;
	}
	
	private boolean isWhiteErrRemlet(Submit submit){
		// Only remelt type 2 triggers the product switch, and every other type keeps its product
		// id.
		if(submit.getRemeltType() == 2){
			return true;
		}
		return false;
	}
	
	private boolean isMatch(Object object){
		if(object instanceof MtpFilterObject){
			return true;
		}
		return false;
	}

	public void setBlackProductID(short blackProductID) {
		this.blackProductID = blackProductID;
	}
	
	
	
	
}
