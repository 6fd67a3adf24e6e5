package com.altaza.mtprocess.router;

/**
 * 负载均衡提交路由策略
 */
public class BalanceStrategy extends AStrategy {
}
