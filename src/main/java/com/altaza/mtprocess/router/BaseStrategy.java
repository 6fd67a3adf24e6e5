package com.altaza.mtprocess.router;

/**
 * 基本策略
 */
public class BaseStrategy extends AStrategy {
}
