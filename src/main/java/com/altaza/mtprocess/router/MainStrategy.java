package com.altaza.mtprocess.router;

/**
 * 主备提交路由策略：主策略
 */
public class MainStrategy extends AStrategy {
}
