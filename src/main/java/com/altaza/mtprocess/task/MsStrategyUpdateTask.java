/*
 * Rebuilds a shared map from module id to a running flag, using every ModuleBase bean in the
 * Spring context. The context arrives through setApplicationContext and the helper through its
 * setter; both are needed before start runs.
 */
package com.altaza.mtprocess.task;

import com.altaza.base.CommunicateHelper;
import com.altaza.base.module.ModuleBase;
import com.altaza.framework.base.BaseTask;
import com.altaza.framework.base.FunctionStatus;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * MS状态同步任务
 *
 */
public class MsStrategyUpdateTask extends BaseTask implements ApplicationContextAware {

    private ApplicationContext ctx;

    private CommunicateHelper communicateHelper;

    /**
     * Static, so every instance shares it and two rebuilds cannot interleave their clear and
     * refill steps.
     */
    private final static Object lock = new Object();

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        ctx = applicationContext;
    }

    public void start() throws Exception {
        synchronized (lock) {
            Map<String, ModuleBase> map = ctx.getBeansOfType(ModuleBase.class);
            // Cleared first, so ids of modules no longer in the context drop out of the map.
            communicateHelper.getModuleStateMap().clear();
            for (ModuleBase base : map.values()) {
                boolean status = false;
                // Only STOP and STOPPING count as down; every other status counts as running.
                if (base.getStatus() == FunctionStatus.STOP
                        || base.getStatus() == FunctionStatus.STOPPING) {
                    status = false;
                } else {
                    status = true;
                }
                communicateHelper.getModuleStateMap().put(base.getId(), status);
            }
        }
    }

    public void init() throws Exception {

    }

    public void setCommunicateHelper(CommunicateHelper communicateHelper) {
        this.communicateHelper = communicateHelper;
    }

}
