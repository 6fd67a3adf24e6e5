// Stand-in for the platform's entity helper: fills a new entity's core (phase flag and processing module).
package com.altaza.base.util;

import com.altaza.base.IEntity;
import com.altaza.base.entity.EntityType;
import com.altaza.base.entity.MsgType;

public class EntityUtil {
	public static void newEntityFillCore(IEntity entity, EntityType entityType, MsgType msgType, int phaseCode,
			boolean resend, byte priority, short moduleId) {
		entity.updateFlag(phaseCode, true);
		entity.proc(moduleId);
	}
}
