package com.altaza.mtprocess.router;

/**
 * 主备提交路由策略：备策略
 */
public class SlaveStrategy extends AStrategy {
}
