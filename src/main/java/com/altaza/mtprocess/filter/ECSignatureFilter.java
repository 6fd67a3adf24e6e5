/*
 * Rejects text submits whose routed enterprise needs a signature when the content lacks a
 * registered one, failing each with -21. For each submit the level service gives an ecid. The
 * verify service then gives that enterprise's settings, and the trailing 【…】 block of the content
 * is looked up among its registered words.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.ec.ECClientVerifyBase;
import com.altaza.ec.IECClientVerifyService;
import com.altaza.mtprocess.MtpFilterObject;
import com.altaza.protocol.cbip10.MsgFmtUtil;
import com.techcenter.util.chain.ISimpleFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ECSignatureFilter implements ISimpleFilter {
	private static final Logger logger = LoggerFactory
			.getLogger(ECSignatureFilter.class);
	private IEcSignFilterLevel ecSignFilterLevel;
	private IECClientVerifyService ec;

	public boolean dealObject(Object object) {
		if (!isMatch(object)) {
			return false;
		}
		MtpFilterObject filterObject = (MtpFilterObject) object;
		List<Submit> succList = filterObject.getSuccSubmitList();
		Map<Submit, Integer> failMap = filterObject.getFailSubmitMap();
		if (succList.size() == 0) {
			return true;
		}
		Submit submit = succList.get(0);
		if (MsgFmtUtil.isMms(submit.getMsgFmt())) {
			return false;
		}
		Iterator<Submit> iter = succList.iterator();
		Submit oneSubmit = null;
		int ecid = 0;
		while (iter.hasNext()) {
			oneSubmit = iter.next();
			// Submits for which getECid returns 0 stay in the list with no signature check.
			ecid = ecSignFilterLevel.getECid(oneSubmit);
			if (ecid != 0) {
				if (this.hasKeyword(oneSubmit, ecid)) {
					failMap.put(oneSubmit, -21);
					iter.remove();
				}
			}
		}
		return false;
	}

	/**
	 * 	判断是否存在ec签名报备
	 */
	private boolean hasKeyword(Submit submit, int ecid) {
		// Returns true to reject. A missing enterprise entry passes, and a noSignatures value
		// longer than two characters also passes without a lookup.
		String noSignatures = null;
		ECClientVerifyBase ecBase = this.ec.getVerify(ecid);
		if (ecBase != null) {
			noSignatures = ecBase.getNoSignatures();
		}
		if (ecBase == null) {
			return false;
		}
		if (noSignatures.length() > 2) {
			return false;
		}
		String mobile = submit.getMobileAll();
		String cont = submit.getCont();
		// ASCII square brackets are turned into full-width ones, so a signature written in either
		// form is found.
		String temp = cont.replace("[", "【").replace("]", "】");
		String sign = this.getSign(temp);
		// Content without a trailing bracket block has no signature and is rejected.
		if (sign.equals("")) {
			return true;
		}
		boolean keyWord = ecBase.getECWord(sign);
		if (!keyWord) {
			if (logger.isWarnEnabled()) {
				logger.warn(
						"不存在ec签名报备, mobile={}, keyWord={}",
						new String[] { mobile, sign });
			}
			return true;
		}
		return false;
	}

	private boolean isMatch(Object object) {
		if (object instanceof MtpFilterObject) {
			return true;
		}
		return false;
	}

	// 签名
	private static final String START_SYMBOL = "【";
	private static final String END_SYMBOL = "】";

	/**
	 * Takes the text from the last 【 through the last 】, but only when that 】 ends the content.
	 * For example, "hi【ABC】" gives "【ABC】" and "【ABC】hi" gives "". The brackets stay part of the
	 * returned sign.
	 */
	private String getSign(String cont) {
		int start = cont.lastIndexOf(START_SYMBOL);
		int end = cont.lastIndexOf(END_SYMBOL);
		if (start >= 0 && end >= 0) {
			if (end + 1 == cont.length()) {
				cont = cont.substring(start, end + 1);
			} else {
				cont = "";
			}
		} else {
			cont = "";
		}
		return cont;
	}

	public IECClientVerifyService getEc() {
		return ec;
	}

	public void setEc(IECClientVerifyService ec) {
		this.ec = ec;
	}

	/**
	 * Prints a sample string after and before bracket conversion.
	 */
	public static void main(String[] arg) {
		String a = "asdasdasdasdasdad[asdasd]";
		String b = a.replace("[", "【").replace("]", "】");
		System.out.println(b);
		System.out.println(a);
	}

	public IEcSignFilterLevel getEcSignFilterLevel() {
		return ecSignFilterLevel;
	}

	public void setEcSignFilterLevel(IEcSignFilterLevel ecSignFilterLevel) {
		this.ecSignFilterLevel = ecSignFilterLevel;
	}
}
