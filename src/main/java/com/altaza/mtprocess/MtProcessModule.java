/*
 * Module that accepts entities and forwards only Submit objects into a CacheQueue, keeping the
 * queue's lifecycle in step with the module status. start and resume initialise the queue, and
 * stop destroys it after the base stop. enterEntity writes processed entities back to the hub. The
 * queue comes from setCacheQueue and must be set before start or pushEntity.
 */
package com.altaza.mtprocess;

import com.altaza.base.IEntity;
import com.altaza.base.module.ModuleBase;
import com.altaza.base.persist.Submit;
import com.altaza.framework.base.FunctionStatus;
import com.altaza.queuekc.CacheQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MT处理模块
 */
public class MtProcessModule extends ModuleBase {
	
	private static final Logger logger = LoggerFactory.getLogger(MtProcessModule.class);
    private CacheQueue cacheQueue;

    public boolean cacheNeedData() {
        return true;
    }

    public void pushEntity(IEntity entity) {
        if (entity instanceof Submit) {
        	// Entities of any other type are only logged at warn level and dropped.
        	cacheQueue.send(entity);
        } else if(logger.isWarnEnabled()){
            logger.warn("MT处理模块接收到了错误的对象,将丢弃: {}", entity);
        }
    }

    public void init() throws Exception {
    }

    public void start() throws Exception {
    	cacheQueue.init();
        setStatus(FunctionStatus.START);
    }

    @Override
    public void pause() throws Exception {
        super.pause();
    }

    @Override
    public void stop() throws Exception {
        super.stop();
        cacheQueue.destroy();
        setStatus(FunctionStatus.STOP);
    }

    @Override
    public void resume() throws Exception {
        super.resume();
        cacheQueue.init();
        reloadCache();
    }

    public boolean enterEntity(IEntity entity) {
        // A hub result of 0 means success; any other value makes this return false.
        int result = getHub().enter(entity,true);
        return result==0;
    }

    public void setCacheQueue(CacheQueue cacheQueue) {
        this.cacheQueue = cacheQueue;
    }

}
