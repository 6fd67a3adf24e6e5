// Stand-in for the platform's entity core: the sid, the processing module (proc) and the flag bits.
package com.altaza.base.persist;

import com.altaza.base.IEntity;

public abstract class BaseEntity implements IEntity, Cloneable {
	private long sid;
	private short proc;
	private int flag;

	public long sid() {
		return sid;
	}

	public void sid(long sid) {
		this.sid = sid;
	}

	public short proc() {
		return proc;
	}

	public void proc(short proc) {
		this.proc = proc;
	}

	public void updateFlag(int flag, boolean on) {
		if (on) {
			this.flag |= flag;
		} else {
			this.flag &= ~flag;
		}
	}

	public boolean hasFlag(int flag) {
		return (this.flag & flag) == flag;
	}

	protected String core() {
		return "sid=" + sid + ", proc=" + proc + ", flag=" + flag;
	}
}
