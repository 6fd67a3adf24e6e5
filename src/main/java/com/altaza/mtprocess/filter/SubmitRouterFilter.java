/*
 * Routes each pending submit in an MtpFilterObject to a gateway. Routes are looked up by operator
 * and product, and by province too when the router is province-based. A StrategyContext then turns
 * the matched entity into a strategy, and its gateway, service code, fee and long code are copied
 * onto the submit. A submit that finds no entity or no strategy moves from the success list to the
 * fail map with code -12. All four collaborators come in through setters and must be set before
 * dealObject runs.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.MtpFilterObject;
import com.altaza.mtprocess.phase.IStandardList;
import com.altaza.mtprocess.phase.PhoneInfo;
import com.altaza.mtprocess.router.AStrategy;
import com.altaza.mtprocess.router.ASubmitRouterEntity;
import com.altaza.mtprocess.router.ISubmitRouter;
import com.altaza.mtprocess.strategy.StrategyContext;
import com.standardsm.phasenew.IMobileValidator;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubmitRouterFilter implements ISimpleFilter {

	private static final Logger logger = LoggerFactory.getLogger(SubmitRouterFilter.class);
	private ISubmitRouter submitRouter;
	private IMobileValidator mobileValidator;
	private IStandardList phoneInfoList;
	private StrategyContext strategyContext;

	/**
	 * Compared with the matched entity's subcode flag: 0 appends the submit's own long code to the
	 * strategy's long code, and any other value uses the strategy's long code alone.
	 */
	private static final int SUB_CODE_FLAG = 0; // 下行接入码的拼接方式,0:下行接入码+下游扩展码，其他:只用下行接入码

	@Override
	public boolean dealObject(Object object) {

		if (!isMatch(object)) {
			return false;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("开始普通路由");
		}

		MtpFilterObject filterObject = (MtpFilterObject) object;
		List<Submit> succList = filterObject.getSuccSubmitList();
		Map<Submit, Integer> failMap = filterObject.getFailSubmitMap();

		Iterator<Submit> iter = succList.iterator();
		while (iter.hasNext()) {
			Submit submit = iter.next();

			// Short-circuit: getSubmitRoute runs only for submits not yet routed, so
			// already-routed submits stay in the success list untouched.
			if (!submit.isRoute()&&!getSubmitRoute(submit)) {

				failMap.put(submit, -12);
				// Removing through the iterator lets the submit move to the fail map during the
				// loop without a ConcurrentModificationException.
				iter.remove();
			}
		}

		if (logger.isDebugEnabled()) {
			logger.debug("结束普通路由");
		}

		// Returns false in every case, whether or not any submit was routed.
		return false;
	}

	private boolean isMatch(Object object) {

		if (object instanceof MtpFilterObject) {
			return true;
		}

		return false;
	}

	private boolean getSubmitRoute(Submit submit) {

		int operatorId = submit.getOperatorID();
		PhoneInfo phone = null;

		// A missing operator (zero or negative) is resolved from the full mobile text and written
		// back to the submit as a byte, so later steps see the resolved value.
		if (submit.getOperatorID() <= 0) {
			operatorId = mobileValidator.getOperatorId(submit.getMobileAll());
			submit.setOperatorID((byte) operatorId);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("下行路由信息处理，号码：" + submit.getMobileAll());
		}

		int productId = submit.getProductID();
		ASubmitRouterEntity entity = null;
		// Province routing tries three keys in turn. For operator 2, product 10 and province 5 it
		// tries (2,10,5), then (2,10,1), then (4,10,1). The non-province branch tries (2,10) and
		// then (4,10).
		if (this.submitRouter.isProvinceRouter()) {
			String[] mobiles = submit.getMobile();
			// An empty mobile array skips all lookups, so entity stays null and the submit fails.
			if (mobiles.length > 0) {
				// Keys on the first seven characters of the first mobile; a shorter mobile has no
				// phone info and takes the fallbacks.
				phone = mobiles[0].length() < 7 ? null : this.phoneInfoList.getPhoneInfo(mobiles[0].substring(0, 7));
				if (phone != null) {
					Integer provinceId = phone.getProvinceId();
					entity = submitRouter.searchRouter(operatorId, productId, provinceId);
				}
				if (entity == null) {
					entity = submitRouter.searchRouter(operatorId, productId, 1);
				}
				if (entity == null) {
					entity = submitRouter.searchRouter(4, productId, 1);
				}

			}
		} else {
			entity = this.submitRouter.searchRouter(operatorId, productId);
			if (entity == null) {
				entity = this.submitRouter.searchRouter(4, productId);
			}
		}

		if (entity == null) {
			return false;
		}

		AStrategy strategy = this.strategyContext.strategy(entity);
		if (strategy == null) {
			return false;
		}

		// The strategy values are narrowed to byte or short, so values outside those ranges are
		// truncated.
		submit.setGatewayID((byte) strategy.getGatewayId());
		submit.setServiceCodeID((short) strategy.getSvcId());
		submit.setServiceCode(strategy.getServiceCode());
		submit.setFeeType((byte) strategy.getFeeType());
		submit.setFeeValue(strategy.getFeeValue());

		// With flag 0, a strategy long code "1065" and a submit long code "88" give "106588". With
		// any other flag the result is just "1065".
		if (entity.getSubcodeFlag() == SUB_CODE_FLAG) {
			submit.setLongCode(strategy.getLongCode() + submit.getLongCode());
		} else {
			submit.setLongCode(strategy.getLongCode());
		}

		submit.proc((short) strategy.getModuleId());

		// phone is only set on the province path with a mobile of at least seven characters, so
		// every other route resets province and city to 0.
		if (phone != null) {
			submit.setProvinceID(phone.getProvinceId().byteValue());
			submit.setCityID(phone.getCityId().byteValue());
		} else {
			submit.setProvinceID((byte) 0);
			submit.setCityID((byte) 0);
		}

		return true;
	}

	public void setStrategyContext(StrategyContext strategyContext) {
		this.strategyContext = strategyContext;
	}

	public void setSubmitRouter(ISubmitRouter submitRouter) {
		this.submitRouter = submitRouter;
	}

	public void setMobileValidator(IMobileValidator mobileValidator) {
		this.mobileValidator = mobileValidator;
	}

	public void setPhoneInfoList(IStandardList phoneInfoList) {
		this.phoneInfoList = phoneInfoList;
	}


}
