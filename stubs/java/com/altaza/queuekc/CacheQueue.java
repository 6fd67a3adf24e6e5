// Stand-in for the platform's cache queue: sids handed one by one to the handler on a worker thread.
package com.altaza.queuekc;

import com.altaza.base.IEntity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheQueue extends CacheQueueBase<Long> {
	private static final Logger logger = LoggerFactory.getLogger(CacheQueue.class);

	private final BlockingQueue<Long> queue = new LinkedBlockingQueue<Long>();
	private volatile boolean running;
	private Thread worker;

	public void send(IEntity entity) {
		queueCount.incrementAndGet();
		receiveAl.incrementAndGet();
		queue.add(entity.sid());
	}

	public synchronized void init() {
		if (worker != null && worker.isAlive()) {
			return;
		}
		running = true;
		worker = new Thread(new Runnable() {
			public void run() {
				work();
			}
		}, "cache-queue");
		worker.setDaemon(true);
		worker.start();
		if (logger.isInfoEnabled()) {
			logger.info("cache queue started");
		}
	}

	/**
	 * Lets the queued sids finish, then stops the worker and waits for it.
	 */
	public synchronized void destroy() {
		running = false;
		if (worker != null) {
			try {
				worker.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			worker = null;
		}
		if (logger.isInfoEnabled()) {
			logger.info("cache queue stopped");
		}
	}

	private void work() {
		while (true) {
			Long sid;
			try {
				sid = queue.poll(100, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				return;
			}
			if (sid == null) {
				if (!running) {
					return;
				}
				continue;
			}
			try {
				msgDeal.onMessage(sid);
			} catch (Exception e) {
				if (logger.isErrorEnabled()) {
					logger.error("handling sid " + sid + " failed", e);
				}
			} finally {
				queueCount.decrementAndGet();
			}
		}
	}
}
