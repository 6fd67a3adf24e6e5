/*
 * On-demand command that syncs number prefixes from the database to file and then loads the file
 * into memory through StandardList, logging before and after and returning an empty string.
 */
package com.altaza.mtprocess.task;

import com.altaza.framework.base.ICommand;
import com.altaza.mtprocess.phase.StandardList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhaseSyncCmd implements ICommand<String> {

    private static final Logger logger = LoggerFactory.getLogger(PhaseSyncCmd.class);


	/**
	 * Per-instance lock that serializes calls on this command only; PhaseSysTask holds its own
	 * separate lock.
	 */
	private Object lock = new Object();

	private StandardList standardList;

	public void setStandardList(StandardList standardList) {
		this.standardList = standardList;
	}

	public String execute(String param) throws Exception {
		if(logger.isInfoEnabled()) {
            logger.info("号段同步开始.....");
        }
	
		synchronized (lock) {			
			standardList.syncDB2FileAll();
			standardList.file2MemAll();
		}	
				
		if(logger.isInfoEnabled()) {
            logger.info("号段同步结束.....");
        }
				return "";
	}




}
