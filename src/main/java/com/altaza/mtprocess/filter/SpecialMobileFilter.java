/*
 * Reroutes submits whose full mobile string is a key in SpecialMobileConfig's special-mobile map.
 * The mapped value is parsed as a service id and looked up through ISubmitRouter. When an entity
 * is found, its base strategy overwrites the submit's service code id, gateway id, service code,
 * fee type, fee value and proc value, and prefixes its long code. Errors on one submit are logged
 * and the loop moves on. An outer catch logs anything else. No submit is removed, and every path
 * returns false.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.gateway.parse.IGatewayXmlParser;
import com.altaza.mtprocess.MtpFilterObject;
import com.altaza.mtprocess.router.ISubmitRouter;
import com.altaza.mtprocess.router.ServiceIdEntity;
import com.altaza.mtprocess.specialmobile.SpecialMobileConfig;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@Description:特殊号码过滤
 */
public class SpecialMobileFilter implements ISimpleFilter{
	private static final Logger logger = LoggerFactory.getLogger(SpecialMobileFilter.class);
	IGatewayXmlParser gatewayXmlParser;// 网关通道配置信息

	private SpecialMobileConfig specialMobileConfig;
	private ISubmitRouter submitRouter;

	public void setSubmitRouter(ISubmitRouter submitRouter) {
		this.submitRouter = submitRouter;
	}

	public void setSpecialMobileConfig(SpecialMobileConfig specialMobileConfig) {
		this.specialMobileConfig = specialMobileConfig;
	}

	public void setGatewayXmlParser(IGatewayXmlParser gatewayXmlParser) {
		this.gatewayXmlParser = gatewayXmlParser;
	}

	@Override
	public boolean dealObject(Object object) {
		try{

		if(! isMatch(object)){
			return false;
		}
		
		if(logger.isDebugEnabled()){
			logger.debug("开始特殊号码路由");
		}
		
		MtpFilterObject  filterObject=(MtpFilterObject)object;
		List<Submit> succList=filterObject.getSuccSubmitList();
		// An empty list is logged and returns false.
		if(succList.size()==0){
			if(logger.isInfoEnabled()){
			  logger.info("succList为空，跳过特殊号码路由！");
			}
			return false;
		}
		
		ServiceIdEntity serviceIdEntity=null;
		for(Submit submit:succList){
			//特殊号码按配置的服务号重新设置路由
			try {
				String mobile=submit.getMobileAll();
				// The match is exact on getMobileAll, so a mobile with extra characters, such as a
				// prefix, finds no entry.
				String svcid = specialMobileConfig.getSpecialMobileMap().get(mobile);
				if(svcid!=null){
					// A non-numeric value makes Integer.valueOf throw, which the per-submit catch
					// logs before moving to the next submit.
					serviceIdEntity = submitRouter.searchRouter(Integer.valueOf(svcid).intValue());
					if(null!=serviceIdEntity){
						// The casts keep the low bits: the service id is stored as a short and the
						// gateway id as a byte.
						submit.setServiceCodeID((short)serviceIdEntity.getBaseStrategy().getSvcId());
						submit.setGatewayID((byte)serviceIdEntity.getBaseStrategy().getGatewayId());
						submit.setServiceCode(serviceIdEntity.getBaseStrategy().getServiceCode());
						submit.setFeeType((byte)serviceIdEntity.getBaseStrategy().getFeeType());
						submit.setFeeValue(serviceIdEntity.getBaseStrategy().getFeeValue());
						// The route's long code is prepended, e.g. "100" plus an existing "5"
						// gives "1005".
						submit.setLongCode(serviceIdEntity.getBaseStrategy().getLongCode()+submit.getLongCode());
						submit.proc((short)serviceIdEntity.getBaseStrategy().getModuleId());
						if(logger.isInfoEnabled()){
							logger.info("特殊号码路由成功!号码："+mobile+" 网关ID:"+submit.getGatewayID());
						}
					}
				}
			}catch(Exception e){
				if(logger.isErrorEnabled()){
				     logger.error("特殊号码路由异常",e);
				}
			}
		}
		if(logger.isDebugEnabled()){
			logger.debug("结束特殊号码路由");
		}
		return false;
		}
		catch(Exception e){
			if(logger.isErrorEnabled()){
			     logger.error("特殊号码路由异常",e);
			}
			return false;
		}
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

}
