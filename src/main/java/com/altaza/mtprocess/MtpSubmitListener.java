/*
 * Takes submit sequence numbers from a message queue and reads the matching Submit from the hub. A
 * multi-number submit is split into one submit per mobile, except format 34. The filter chain runs
 * on the result. Passing submits re-enter the hub marked PROCED; failing ones are discarded from
 * the hub and answered with a failed Resp and Report, both logged. After a split, the stored
 * original is flagged, each derived submit gets a fresh sid, and the original is discarded only
 * after all results are written.
 */
package com.altaza.mtprocess;

import com.altaza.base.IEntity;
import com.altaza.base.IHub;
import com.altaza.base.entity.EntityType;
import com.altaza.base.entity.MsgType;
import com.altaza.base.entity.ReportPhase;
import com.altaza.base.entity.SubmitPhase;
import com.altaza.base.persist.CoreVisitor;
import com.altaza.base.persist.Report;
import com.altaza.base.persist.Resp;
import com.altaza.base.persist.SID;
import com.altaza.base.persist.Submit;
import com.altaza.base.util.EntityUtil;
import com.altaza.base.util.Timestamp;
import com.altaza.clientinfo.ClientVerifyBase;
import com.altaza.clientinfo.IClientVerifyService;
import com.altaza.mtprocess.log.IMtpSaveLogger;
import com.techcenter.msgqueue.SimpleMsgDeal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MT处理模块主类
 *
 */
public class MtpSubmitListener extends SimpleMsgDeal<MtpFilterObject>{
	
	private static final Logger logger = LoggerFactory.getLogger(MtpSubmitListener.class);
	private MtProcessModule module;
	private SID sid;
	private IClientVerifyService verifyService;
	private IMsgIdUtil msgIdUtil;
	private IMtpSaveLogger saveLogger;
	
	/**
	 * Only Long sids are processed; null and other types are dropped, and any exception during
	 * processing is logged and swallowed.
	 */
	public void onMessage(Object msg) {
		if(msg == null) {
			return;
		}
		if(!(msg instanceof Long)) {
			if(logger.isWarnEnabled()) {
				logger.warn("接收到的消息格式不正确，丢弃不处理: {}", msg);
			}
			return;
		}
		try {
			long sidNo = (Long) msg;
			IHub hub = module.getHub();
			IEntity entity = hub.read(sidNo, true);
			if(entity == null || !(entity instanceof Submit)) {
				if(logger.isWarnEnabled()) {
					logger.warn("接收到的消息不是Submit类型的，不处理：{}", entity);
				}
				return;
			}
			Submit submit = (Submit) entity;
			List<Submit> splitList = new ArrayList<Submit>();
			boolean isDiscardOld = false;
			// 多号码时按号码拆包
			if(submit.getMobileCount() > 1) {
				// Works on a clone because the hub-held original is discarded at the end.
				submit = (Submit) submit.clone();
				isDiscardOld = true;
				CoreVisitor cv = new CoreVisitor();
				// Sets flag value 2048 on the stored original through a visitor before it is
				// replaced.
				cv.setSetFlag(new int[]{2048});
				hub.accept(sidNo, cv, 1, true);
				// Format 34 stays as one multi-number submit; other formats get one clone per
				// number.
				if(submit.getMsgFmt() == 34) {
					splitList.add(submit);
				} else {
					splitList = packageSplit(submit);
				}
				
			} else {
				splitList.add(submit);
			}
			MtpFilterObject object = new MtpFilterObject(splitList);
			// 模块处理过程
			
			chainExecute(object);
			
			// 回写对应的submit
			List<Submit> succList = object.getSuccSubmitList();
			for(Submit bs : succList) {
				succ2Bus(bs, isDiscardOld);
			}
			
			// 写失败的错误信息返回给客户
			Map<Submit, Integer> failSubmitMap = object.getFailSubmitMap();
			Map<Submit, ErrorObject> kwfailSubmitMap = object.getKwfailSubmitMap();
			// A keyword failure takes precedence and also adds its description to the report
			// content.
			for(Submit bs : failSubmitMap.keySet()) {
				if(kwfailSubmitMap.get(bs) != null) {
					ErrorObject errorObject = kwfailSubmitMap.get(bs);
					fail2Bus(bs, errorObject.getErrorCode(), errorObject.getErrorDesc(), isDiscardOld);
				} else {
					int errorCode = failSubmitMap.get(bs);
					fail2Bus(bs, errorCode, isDiscardOld);
				}
				
			}
			// 删除老的对象
			if(isDiscardOld) {
				// Done last, so the original remains until every derived submit has been written.
				hub.discard(sidNo);
			}
			
		} catch (Exception e) {
			if(logger.isErrorEnabled()) {
				logger.error(e.getMessage(), e);
			}
		}

	
	}

	// 只拆分号码，短信内容保持不变
	private List<Submit> packageSplit(Submit submit) {
		// For example, three numbers give three clones with one number each. A clone that fails is
		// logged and skipped, so the list can be shorter than the number array.
		List<Submit> splitList = new ArrayList<Submit>();
		String[] destMobileArr = submit.getMobile();
		for(int i = 0; i < destMobileArr.length; i++) {
			try {
				Submit newSubmit = (Submit) submit.clone();
				newSubmit.setMobile(destMobileArr[i]);
				splitList.add(newSubmit);
			} catch (CloneNotSupportedException e) {
				if(logger.isErrorEnabled()) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		return splitList;
	}
	
	private void succ2Bus(Submit submit, boolean isDiscardOld) {
		if(isDiscardOld) {
			// Gives a derived submit its own sid, separate from the original that is discarded.
			submit.sid(sid.current());
		}
		// The phase is set before entering the hub so the entity is stored as processed.
		submit.updateFlag(SubmitPhase.PROCED.getPhaseCode(), true);
		module.enterEntity(submit);
	}
	
	
	/**
	 * Returns 0 when the client has no verify entry.
	 */
	private Short getModuleId(int clientId) {
	
		// The result becomes the module id of the failure report.
		ClientVerifyBase verify = verifyService.getVerify(clientId);
		if(verify == null) {
			return (short) 0;
		} else {
			return verify.getModuleId();
		}
		
	}
	/**
	 * One msgID is shared by the Resp and the Report so the two can be matched. The submit is
	 * discarded from the hub first; then a status-2 Resp is logged, and a status-2 single-part
	 * Report carrying the error code as both report and response code is entered and logged.
	 */
	private void fail2Bus(Submit busSubmit,int errorCode,boolean isDiscardOld){
		String msgID = this.msgIdUtil.msgString();
		if(isDiscardOld) {
			busSubmit.sid(sid.current());
		}
		module.getHub().discard(busSubmit);
		// Resp
		Resp resp = new Resp(sid.current(), busSubmit);
		resp.setRespStatus((byte)2);
		resp.setRespRecvTime(Timestamp.nowLxt());
		resp.setMsgID(msgID);
		saveLogger.save(resp, busSubmit.proc());
		
		// report
		short moduleID = getModuleId(busSubmit.getClientID());
		
		Report report = new Report();
		EntityUtil.newEntityFillCore(report, EntityType.RPT, MsgType.SMS,
				ReportPhase.PROCED.getPhaseCode(), false, (byte)0, moduleID);
		report.sid(sid.current());
		report.setClientSeq(busSubmit.getClientSeq());
		report.setSysSeq(busSubmit.getSysSeq());
		report.setClientID(busSubmit.getClientID());
		report.setReportRecvTime(Timestamp.nowLxt());
		report.setReportStatus((byte)2);
		report.setErrorCode(errorCode+"");
		report.setRespErrorCode(""+errorCode);
		report.setRespStatus((byte)2);
		report.setMsgfmt(busSubmit.getMsgFmt());
		report.setMobile(busSubmit.getMobileAll());
		report.setPkNumber((byte)1);
		report.setPkTotal((byte)1);
		report.setMsgID(msgID);
		report.setCustomArray(busSubmit.getCustomArray());
		module.enterEntity(report);
		
		saveLogger.save(report, busSubmit.proc());	
	}
	/**
	 * Same steps as the other overload, except that errorDesc is also written as the report
	 * content.
	 */
	private void fail2Bus(Submit busSubmit,int errorCode,String errorDesc ,boolean isDiscardOld){
		String msgID = this.msgIdUtil.msgString();
		if(isDiscardOld) {
			busSubmit.sid(sid.current());
		}
		module.getHub().discard(busSubmit);
		// Resp
		Resp resp = new Resp(sid.current(), busSubmit);
		resp.setRespStatus((byte)2);
		resp.setRespRecvTime(Timestamp.nowLxt());
		resp.setMsgID(msgID);
		saveLogger.save(resp, busSubmit.proc());
		
		// report
		short moduleID = getModuleId(busSubmit.getClientID());
		
		Report report = new Report();
		EntityUtil.newEntityFillCore(report, EntityType.RPT, MsgType.SMS,
				ReportPhase.PROCED.getPhaseCode(), false, (byte)0, moduleID);
		report.sid(sid.current());
		report.setClientSeq(busSubmit.getClientSeq());
		report.setSysSeq(busSubmit.getSysSeq());
		report.setClientID(busSubmit.getClientID());
		report.setReportRecvTime(Timestamp.nowLxt());
		report.setReportStatus((byte)2);
		report.setErrorCode(errorCode+"");
		report.setCont(errorDesc);
		report.setRespErrorCode(""+errorCode);
		report.setRespStatus((byte)2);
		report.setMsgfmt(busSubmit.getMsgFmt());
		report.setMobile(busSubmit.getMobileAll());
		report.setPkNumber((byte)1);
		report.setPkTotal((byte)1);
		report.setMsgID(msgID);
		report.setCustomArray(busSubmit.getCustomArray());
		module.enterEntity(report);
		
		saveLogger.save(report, busSubmit.proc());	
	}


	public void setModule(MtProcessModule module) {
		this.module = module;
	}

	public void setSid(SID sid) {
		this.sid = sid;
	}

	public void setVerifyService(IClientVerifyService verifyService) {
		this.verifyService = verifyService;
	}

	public void setMsgIdUtil(IMsgIdUtil msgIdUtil) {
		this.msgIdUtil = msgIdUtil;
	}

	public void setSaveLogger(IMtpSaveLogger saveLogger) {
		this.saveLogger = saveLogger;
	}

}
