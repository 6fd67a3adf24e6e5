/*
 * Contract for picking the route strategy to use for a router entity.
 */
package com.altaza.mtprocess.strategy;

import com.altaza.mtprocess.router.AStrategy;

public interface IStrategy<T> {

	public AStrategy getValidateRouter(T btRouter);
}
