/*
 * Carries one pass of the filter chain over a batch of split submits: the list that passed, failed
 * submits mapped to an error code, and keyword failures mapped to an ErrorObject. The listener
 * reads these after chainExecute. A keyword entry is only consulted for a submit that is also a
 * key in the failure map.
 */
package com.altaza.mtprocess;

import com.altaza.base.persist.Submit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtpFilterObject {
	
	/**
	 * 过滤成功的submit数据
	 */
	private List<Submit> succSubmitList = new ArrayList<Submit>();
	/**
	 * 过滤失败的submit数据
	 */
	private Map<Submit,Integer> failSubmitMap = new HashMap<Submit,Integer>();
	/**
	 * 过滤失败的关键字submit数据
	 */
	private Map<Submit,ErrorObject> kwfailSubmitMap = new HashMap<Submit,ErrorObject>();
	
	
	public MtpFilterObject(List<Submit> succSubmitList) {
		// The given list is kept as is, not copied, so filters that change it change the caller's
		// list.
		this.succSubmitList = succSubmitList;
	}
	
	public void addFailSubmit(Submit failSubmit, int errorCode) {
		// A HashMap keyed by the submit, so adding the same submit twice keeps only the last code.
		failSubmitMap.put(failSubmit, errorCode);
	}
	
	public List<Submit> getSuccSubmitList() {
		return succSubmitList;
	}
	public void setSuccSubmitList(List<Submit> succSubmitList) {
		this.succSubmitList = succSubmitList;
	}
	public Map<Submit, Integer> getFailSubmitMap() {
		return failSubmitMap;
	}

	public Map<Submit, ErrorObject> getKwfailSubmitMap() {
		return kwfailSubmitMap;
	}
	public void setKwfailSubmitMap(Map<Submit, ErrorObject> kwfailSubmitMap) {
		this.kwfailSubmitMap = kwfailSubmitMap;
	}
	
	
	

}
