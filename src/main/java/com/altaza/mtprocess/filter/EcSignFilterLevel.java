/*
 * Maps a submit to the ecid of its routing entry. It returns 0 unless that entry exists and has
 * isSign equal to 1. The entry comes from the submit router, looked up by operator and product.
 * When the router is province-based, the province of the first recipient is used too.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.phase.IStandardList;
import com.altaza.mtprocess.phase.PhoneInfo;
import com.altaza.mtprocess.router.ASubmitRouterEntity;
import com.altaza.mtprocess.router.ISubmitRouter;

public class EcSignFilterLevel implements IEcSignFilterLevel {
	private ISubmitRouter submitRouter;
	private IStandardList phoneInfoList;

	public int getECid(Submit submit) {
		int ecid = 0;
		// A null submit gives 0.
		if (submit != null) {
			ASubmitRouterEntity entity = getSubmitRouter(submit);
			if (entity != null) {
				int isSign = entity.getIsSign();
				if (isSign == 1) {
					ecid = entity.getEcid();
				}
			}
		}
		return ecid;
	}

	private ASubmitRouterEntity getSubmitRouter(Submit submit) {
		int operatorId = submit.getOperatorID();
		PhoneInfo phone = null;
		int productId = submit.getProductID();
		ASubmitRouterEntity entity = null;
		// The province lookup tries the recipient's province, then province 1, then operator 4
		// with province 1. An empty mobile array yields no entry, so the ecid is 0.
		if (submitRouter.isProvinceRouter()) {
			String[] mobiles = submit.getMobile();
			if (mobiles.length > 0) {
				// The first mobile's first seven characters pick the phone info; a shorter first
				// mobile has none and takes the fallbacks.
				phone = mobiles[0].length() < 7 ? null : this.phoneInfoList.getPhoneInfo(mobiles[0]
						.substring(0, 7));
				if (phone != null) {
					Integer provinceId = phone.getProvinceId();
					entity = this.submitRouter.searchRouter(operatorId,
							productId, provinceId.intValue());
				}
				if (entity == null) {
					entity = this.submitRouter.searchRouter(operatorId,
							productId, 1);
				}
				if (entity == null) {
					entity = this.submitRouter.searchRouter(4, productId, 1);
				}
			}
		} else {
			// Without province routing, the router tries the submit's operator and then operator
			// 4.
			entity = this.submitRouter.searchRouter(operatorId, productId);
			if (entity == null) {
				entity = this.submitRouter.searchRouter(4, productId);
			}
		}
		return entity;
	}

	public void setSubmitRouter(ISubmitRouter submitRouter) {
		this.submitRouter = submitRouter;
	}

	public void setPhoneInfoList(IStandardList phoneInfoList) {
		this.phoneInfoList = phoneInfoList;
	}
}
