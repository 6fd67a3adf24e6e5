// Stand-in for the platform's task base: the scheduler calls start() on each run.
package com.altaza.framework.base;

public abstract class BaseTask {
	public abstract void init() throws Exception;

	public abstract void start() throws Exception;
}
