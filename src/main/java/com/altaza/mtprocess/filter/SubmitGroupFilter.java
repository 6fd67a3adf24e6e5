/*
 * Merges submits that share a gateway into group sends with several mobiles each. Submits are
 * bucketed by gateway id, and each gateway's maximum group size is read from GatewayXmlParser the
 * first time that gateway appears. With a maximum of 1 the bucket passes unchanged. Otherwise each
 * personalized MMS is cloned and kept on its own, and the other submits are merged into cloned
 * group heads whose mobiles are joined by commas. The buckets' results replace the success list
 * only at the end, so an exception leaves it as it was.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.gateway.parse.GatewayXmlParser;
import com.altaza.mtprocess.MtpFilterObject;
import com.altaza.protocol.cbip10.MsgFmtUtil;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@Description: 短信对象组包处理
 *
 */
public class SubmitGroupFilter implements ISimpleFilter{
	private static final Logger logger = LoggerFactory.getLogger(SubmitGroupFilter.class);

	private GatewayXmlParser gatewayConfig;
	
	@Override
	public boolean dealObject(Object object) {
		if(!isMatch(object)){
			return false;
		}
		try{
			if(logger.isDebugEnabled()){
				logger.debug("开始路由组包");
			}
			MtpFilterObject filterObject = (MtpFilterObject)object;
			
			List<Submit> succList = filterObject.getSuccSubmitList();
			if(succList.size()==0){
				// An empty list returns true; a single submit has nothing to group and returns
				// false.
				return true;
			}
			if(succList.size()==1){
				return false;
			}
			
			setGroupList(filterObject, succList);
			
			if(logger.isDebugEnabled()){
				logger.debug("结束路由组包");
			}
		}catch(Exception e){
			if(logger.isErrorEnabled()){
				logger.error(e.getMessage(), e);
			}
		}
		return false;

	}

	/**
	 * @Description: 设置组包队列
	 * @param filterObject
	 * @param succList
	 * @throws CloneNotSupportedException
	 */
	private void setGroupList(MtpFilterObject filterObject, List<Submit> succList) throws CloneNotSupportedException {
		Map<Byte, List<Submit>> gateWaySubmitMap = new HashMap<Byte, List<Submit>>();//key:gateWayId
		Map<Byte, Integer> gateWayMaxGroupNum = new HashMap<Byte, Integer>();//key:gateWayId
		
		for(Submit submit : succList){
			List<Submit> list = gateWaySubmitMap.get(submit.getGatewayID());
			
			if(null == list){
				list = new ArrayList<Submit>();
				// The group limit is read once per gateway, when its first submit is seen.
				gateWayMaxGroupNum.put(submit.getGatewayID(), gatewayConfig.getEntity(submit.getGatewayID()).getOperatorConfig().getNumGroupMemberMax());
				gateWaySubmitMap.put(submit.getGatewayID(), list);
			}
			list.add(submit);
		}

		List<Submit> resultList = new ArrayList<Submit>();//用于设置组包队列
		// HashMap order decides the order of gateways in the result; within a gateway the submits
		// keep their input order.
		for(Byte gateWayId : gateWayMaxGroupNum.keySet()){
			List<Submit> tempList = new ArrayList<Submit>();//用于保存该网关的组包结果
			List<Submit> list = gateWaySubmitMap.get(gateWayId);
			Integer maxNum = gateWayMaxGroupNum.get(gateWayId);
			int count = 0;
			Submit tempSubmit = null;
			if(maxNum.intValue()==1){
				// With a limit of 1 the original objects are kept, not clones.
				tempList.addAll(list);
			}else{
				for(Submit submit : list){//个性化彩信单独发送，其他短信按最大组包数合并号码
					if(MsgFmtUtil.isInvidualMms(submit.getMsgFmt())){//个性化彩信
						// Personalized MMS do not advance count, so they never shift the grouping
						// of the other submits.
						tempList.add((Submit)submit.clone());//个性化彩信本身是非群发
					}else{
						count++;
						// With maxNum 3, counts 1, 4, 7 start new heads; mobiles A, B, C, D give
						// one head "A,B,C" and one head "D".
						if(count==1 || count%maxNum.intValue()==1){
							tempSubmit = (Submit)submit.clone();//挑出组包成功的短信主题
							tempList.add(tempSubmit);
						}else{
							// Only the clone's mobile grows, and the original submit's mobile
							// stays as it was.
							tempSubmit.setMobile(tempSubmit.getMobileAll()+","+submit.getMobileAll());//组包成功之前多个手机号保存在同一个主体
						}
					}
				}
			}
			
			resultList.addAll(tempList);
			
			if(logger.isInfoEnabled()){
				logger.info("gateWayId:"+gateWayId+",maxNum:"+maxNum+",组包数量:["+tempList.size()+"]");
			}
		}
		filterObject.setSuccSubmitList(resultList);
	}

	private boolean isMatch(Object object) {
		if(object instanceof MtpFilterObject){
			return true;
		}
		return false;
	}

	public void setGatewayConfig(GatewayXmlParser gatewayConfig) {
		this.gatewayConfig = gatewayConfig;
	}

}
