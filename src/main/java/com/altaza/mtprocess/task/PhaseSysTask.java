/*
 * Scheduled counterpart of PhaseSyncCmd: under a per-instance lock, runs StandardList's
 * database-to-file sync and then its file-to-memory load, logging before and after.
 */
package com.altaza.mtprocess.task;

import com.altaza.framework.base.BaseTask;
import com.altaza.mtprocess.phase.StandardList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhaseSysTask extends BaseTask {
    private static final Logger logger = LoggerFactory.getLogger(PhaseSysTask.class);

    private StandardList standardList;

    private Object lock = new Object();

    public void setStandardList(StandardList standardList) {
        this.standardList = standardList;
    }

    @Override
    public void start() throws Exception {
        if(logger.isInfoEnabled()) {
            logger.info("号段同步任务开始.....");
        }

        // The database-to-file step runs before the memory load, so memory is filled after that
        // run's file step has finished.
        synchronized (lock) {
            standardList.syncDB2FileAll();
            standardList.file2MemAll();
        }

        if(logger.isInfoEnabled()) {
            logger.info("号段同步任务结束.....");
        }
    }

    public void init() throws Exception {

    }

}
