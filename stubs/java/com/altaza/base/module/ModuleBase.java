// Stand-in for the platform's module base: hub, id and status of a module.
package com.altaza.base.module;

import com.altaza.base.Hub;
import com.altaza.base.IEntity;
import com.altaza.base.IHub;
import com.altaza.framework.base.FunctionStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModuleBase {
	private static final Logger logger = LoggerFactory.getLogger(ModuleBase.class);

	private IHub hub;
	private short id;
	private FunctionStatus status;

	public void pushEntity(IEntity entity) {
	}

	public void pause() throws Exception {
		setStatus(FunctionStatus.PAUSE);
	}

	public void stop() throws Exception {
		setStatus(FunctionStatus.STOPPING);
	}

	public void resume() throws Exception {
		setStatus(FunctionStatus.START);
	}

	/**
	 * Pushes again every hub entity addressed to this module.
	 */
	public void reloadCache() {
		if (!(hub instanceof Hub)) {
			return;
		}
		int count = 0;
		for (IEntity entity : ((Hub) hub).entities()) {
			if (entity.proc() == id) {
				pushEntity(entity);
				count++;
			}
		}
		if (logger.isInfoEnabled()) {
			logger.info("module {} reloaded {} entities", id, count);
		}
	}

	public IHub getHub() {
		return hub;
	}

	public void setHub(IHub hub) {
		this.hub = hub;
	}

	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
	}

	public FunctionStatus getStatus() {
		return status;
	}

	public void setStatus(FunctionStatus status) {
		this.status = status;
	}
}
