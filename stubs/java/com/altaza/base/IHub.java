// Stand-in for the platform's hub interface: where entities are held between modules.
package com.altaza.base;

import com.altaza.base.persist.CoreVisitor;

public interface IHub {
	int enter(IEntity e, boolean b);

	IEntity read(long sid, boolean b);

	void accept(long sid, CoreVisitor cv, int i, boolean b);

	void discard(long sid);

	void discard(IEntity e);
}
