/*
 * Result of the second, serviceId-based route match. It pairs a serviceId fixed at construction
 * with a BaseStrategy that stays null until it is set.
 */
package com.altaza.mtprocess.router;

/**
 * 第二次匹配路由的serviceId。
 *
 */
public class ServiceIdEntity {

    private int serviceId;

    private BaseStrategy baseStrategy;

    public ServiceIdEntity(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public BaseStrategy getBaseStrategy() {
        return baseStrategy;
    }

    public void setBaseStrategy(BaseStrategy baseStrategy) {
        this.baseStrategy = baseStrategy;
    }

}
