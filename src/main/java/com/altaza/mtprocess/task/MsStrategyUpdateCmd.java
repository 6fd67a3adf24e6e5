/*
 * Command that runs the MS strategy update task's start on demand and returns an empty string; the
 * task must be injected before execute is called.
 */
package com.altaza.mtprocess.task;

import com.altaza.framework.base.ICommand;

/**
 * 用于触发MS路由策略的更新
 *
 */
public class MsStrategyUpdateCmd implements ICommand<String> {
    MsStrategyUpdateTask msStrategyUpdateTask;

    public void setMsStrategyUpdateTask(MsStrategyUpdateTask msStrategyUpdateTask) {
        this.msStrategyUpdateTask = msStrategyUpdateTask;
    }

    public String execute(String param) throws Exception {
        msStrategyUpdateTask.start();
        return "";
    }
}
