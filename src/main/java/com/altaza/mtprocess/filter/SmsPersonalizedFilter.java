/*
 * Fills personalized SMS templates for submits with message format 34. These submits carry JSON
 * data in the mobile field after the first '|'. A first pass fails every format-34 submit whose
 * JSON cannot be turned into non-empty content: it gets code -18, its content becomes content +
 * "||" + mobile (capped at 2000 characters), its mobile is cut at the first '|', and it is
 * removed. A second pass runs the remaining submits through smsPersonalized. That step strips the
 * JSON from the mobile, writes the filled content and changes the format to 32. Each submit is
 * changed in place, and other formats pass through untouched.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.MtpFilterObject;
import com.standardsm.individual.content.IContentComponent;
import com.standardsm.individual.parser.MyJsonParser;
import com.standardsm.individual.template.ITemplateReplace;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@Description: 个性化短信填充
 *
 */
public class SmsPersonalizedFilter implements ISimpleFilter {
	private static Logger logger = LoggerFactory.getLogger(SmsPersonalizedFilter.class);
	private ITemplateReplace templateReplace; //templateReplace短信模版填充
	
    @Override
	public boolean dealObject(Object object) {
    	if(!isMatch(object)){
    		return false;
    	}
    	
    	MtpFilterObject filterObject=(MtpFilterObject)object;
    	List<Submit> succList=filterObject.getSuccSubmitList();
    	Map<Submit, Integer> failMap = filterObject.getFailSubmitMap();
		Iterator<Submit> iter=succList.iterator();
		while(iter.hasNext()){
			Submit submit=iter.next();
			// Failing here means format 34 with no '|', a JSON or replace exception, or a null or
			// empty replacement.
			if(!isPersonalized(submit)){
				String mobile=submit.getMobileAll();
				String content=submit.getCont();
				// Keeps the raw data for the failure record, e.g. content "abc" and mobile
				// "139x|y" give "abc||139x|y".
				String str = content+"||"+mobile;
				//如果超过2000个字符
				if(str.length()>2000){
					// Only the first 2000 characters are kept.
					str =str.substring(0, 2000);
				}
				submit.setCont(str);
				// Only the number before the first '|' stays in the mobile.
				if(mobile.indexOf("|")!=-1){
					mobile=mobile.substring(0, mobile.indexOf("|"));
				}
				submit.setMobile(mobile);
				failMap.put(submit, -18);
				iter.remove();
			}
		}
		List<Submit> tempList = new ArrayList<Submit>();
		
		// True is returned when the list was empty or every submit failed in the first pass.
		if(succList.size()==0){
			return true;
		}
		
		// Each submit is modified in place and returned, so the submits in succList carry the
		// results.
		for(int i=0; i<succList.size();i++){
			Submit sub = smsPersonalized(succList.get(i));
			tempList.add(sub);
		}
		
		succList = tempList;
		return false;
	}
    /**
     * isPersonalized用于判断是否为带个性化内容的短信
     * @param submit
     * @return
     */
    private boolean isPersonalized(Submit submit) {
    	// Non-34 formats count as personalized, so they are never failed here.
    	if(submit.getMsgFmt()==34){
    		String beforeSmsContent=submit.getCont();
    		String mobile=submit.getMobileAll();
    		String afterSmsContent=createNewContent(beforeSmsContent,mobile);
    		// Both null (no '|' or a null replacement) and "" (exception) count as failure.
    		if(null!=afterSmsContent&&!"".equals(afterSmsContent)){
    			return true;
    		}else{
    			return false;
    		}
    	}
    	return true;
    }
	/**
	 *@Description:个性化短信填充
	 */
	private Submit smsPersonalized(Submit submit){
		if(submit.getMsgFmt()==34){
		  String beforeSmsContent=submit.getCont();
		  String mobile=submit.getMobileAll();
		  String afterSmsContent=createNewContent(beforeSmsContent, mobile);
		  String individualStr="";
		  if(mobile.indexOf("|")!=-1){
		    // The suffix keeps the '|' itself, e.g. "139x|y" gives "|y" and a mobile of "139x".
		    individualStr=mobile.substring(mobile.indexOf("|"));
		    mobile=mobile.substring(0,mobile.indexOf("|"));
	        submit.setMobile(mobile);
		  }else{
			  individualStr="";
		  }
		  
		  if(afterSmsContent!=null){
			  //将个性化信息类型setmsgfmt为普通短信	      	
			  submit.setMsgFmt((byte)32);
			  submit.setCont(afterSmsContent);
		  }else{
			  if(logger.isWarnEnabled()){
				logger.warn("短信模板替换出现异常,smsContent={},mobile={}",beforeSmsContent,mobile);
			  }
			  // On failure the original content is kept and the '|' suffix is appended to it.
			  String contentStr=beforeSmsContent+individualStr;
			  submit.setCont(contentStr);
		  }	      	 
		  return submit;
		}
		return submit;
	}
	
	/**
	 * 根据个性化短信号码中的json串替换成新短信内容
	 * @param smsContent
	 * @param mobile
	 * @return
	 */
	private String createNewContent(String smsContent,String mobile){
		try {
			int i=mobile.indexOf("|");
			String newSmsContent = null;
			if(i!=-1){
				// Everything after the first '|' is treated as the JSON payload.
				String individualContent=mobile.substring(mobile.indexOf("|")+1);
			   //将json转为pojo		       	
		       MyJsonParser myJsonParser=new MyJsonParser();
		       List<IContentComponent<?>> list = myJsonParser.json2Bean(individualContent);
		       newSmsContent = templateReplace.templateReplace(smsContent, list); 
			}
		   // Null when the mobile has no '|'; otherwise whatever templateReplace returned.
		   return newSmsContent;
		} catch (Exception e) {
			if(logger.isWarnEnabled()){
		   	 logger.warn("Json串解析错误，返回空字符串");
		    }
			// Any exception yields "", which isPersonalized treats as failure.
			return "";
		}
	}

	private boolean isMatch(Object object) {
	   if(object!=null&&object instanceof MtpFilterObject)
		   return true;
	   
	   return false;
    }
	public void setTemplateReplace(ITemplateReplace templateReplace) {
		this.templateReplace = templateReplace;
	}
}
