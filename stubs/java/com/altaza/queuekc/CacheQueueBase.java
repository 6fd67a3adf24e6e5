// Stand-in for the platform's cache queue base: counters and the handler of queued items.
package com.altaza.queuekc;

import com.techcenter.msgqueue.SimpleMsgDeal;

import java.util.concurrent.atomic.AtomicLong;

public abstract class CacheQueueBase<T> {
	/** Items ever received. */
	protected final AtomicLong receiveAl = new AtomicLong();
	/** Items sent and not yet finished by the handler. */
	protected final AtomicLong queueCount = new AtomicLong();
	protected SimpleMsgDeal<?> msgDeal;

	public AtomicLong getReceiveAl() {
		return receiveAl;
	}

	public long getQueueCount() {
		return queueCount.get();
	}

	public void setMsgDeal(SimpleMsgDeal<?> msgDeal) {
		this.msgDeal = msgDeal;
	}
}
