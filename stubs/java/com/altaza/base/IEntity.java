// Stand-in for the platform's entity interface: what the hub holds and modules pass on.
package com.altaza.base;

public interface IEntity {
	long sid();

	void sid(long sid);

	short proc();

	void proc(short proc);

	void updateFlag(int flag, boolean on);
}
