/*
 * Reports module KPIs for monitoring. refresh derives the processing rate from the queue's
 * cumulative received counter and fills an insertion-ordered map with module id, status, rate and
 * queue size. getJsonResult serialises that map. The module and the queue must be set before init,
 * which runs the first refresh.
 */
package com.altaza.mtprocess;

import com.altaza.base.IKPI;
import com.altaza.base.command.CommandView;
import com.altaza.queuekc.CacheQueueBase;
import com.techcenter.util.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class MtProcessModuleKPI implements IKPI {

    /**
     * KPI需要的模块
     */
    private MtProcessModule module;

    /** 队列 */
    private CacheQueueBase<?> queue;

    /** 队列处理的数量，需要根据此值算出速率 */
    private long queueProcCount = 0L;

    /** 状态的键值对 */
    private Map<String, Object> kpiMap = new LinkedHashMap<String, Object>();

    public int getId() {
        return 3;
    }

    public void refresh(int seconds) {
        // 队列的处理速率
        long receiveAl = queue.getReceiveAl().get();
        // Rate is the growth since the last refresh divided by the interval, using integer
        // division. For example, a counter of 1500 after 1200, over 60 seconds, gives 5. The
        // interval must be non-zero, or the long division throws.
        long procSpeed = (receiveAl - queueProcCount) / seconds;
        queueProcCount = receiveAl;
        // kpimap
        kpiMap.put(CommandView.MODULE_ID.getKey(), module.getId());
        kpiMap.put(CommandView.MODULE_STATUS.getKey(), module.getStatus());
        kpiMap.put(CommandView.MODULE_PROCSPEED.getKey(), procSpeed);
        kpiMap.put(CommandView.MODULE_COUNT.getKey(), queue.getQueueCount());
    }

    /**
     * 需要一个有效的数据结构转换成json格式
     */
    public String getJsonResult() {
        return JsonUtil.convert2Json(getKpiMap());
    }

    /**
     * 一个映射返回的键值对
     */
    public Map<String, Object> getKpiMap() {
        // Returns the live map, which each refresh overwrites in place.
        return kpiMap;
    }

    public void init() {
        // The baseline starts at 0, so this first refresh reports the whole count so far as the
        // rate and then sets the baseline.
        refresh(1);
    }

    public void setModule(MtProcessModule module) {
        this.module = module;
    }

    public void setQueue(CacheQueueBase<?> queue) {
        this.queue = queue;
    }

}
