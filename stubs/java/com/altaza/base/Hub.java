// Stand-in for the platform's hub: an in-memory map sid -> entity.
package com.altaza.base;

import com.altaza.base.persist.CoreVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hub implements IHub {
	private static final Logger logger = LoggerFactory.getLogger(Hub.class);

	private final Map<Long, IEntity> entities = new ConcurrentHashMap<Long, IEntity>();

	public int enter(IEntity e, boolean b) {
		entities.put(e.sid(), e);
		if (logger.isInfoEnabled()) {
			logger.info("enter {}", e);
		}
		return 0;
	}

	public IEntity read(long sid, boolean b) {
		return entities.get(sid);
	}

	public void accept(long sid, CoreVisitor cv, int i, boolean b) {
		IEntity entity = entities.get(sid);
		if (entity == null || cv == null || cv.getSetFlag() == null) {
			return;
		}
		for (int flag : cv.getSetFlag()) {
			entity.updateFlag(flag, true);
		}
	}

	public void discard(long sid) {
		entities.remove(sid);
		if (logger.isInfoEnabled()) {
			logger.info("discard {}", sid);
		}
	}

	public void discard(IEntity e) {
		discard(e.sid());
	}

	public List<IEntity> entities() {
		return new ArrayList<IEntity>(entities.values());
	}
}
