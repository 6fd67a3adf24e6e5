// Stand-in for the blacklist library: shared blacklisted mobiles per gateway.
package com.standardsm.blacklist.share;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ShareBlackList implements IShareBlackList {
	private Map<Short, Set<String>> mobiles = new HashMap<Short, Set<String>>();

	public boolean isBlack(short gatewayId, String mobile) {
		if (mobile == null || mobiles == null) {
			return false;
		}
		Set<String> set = mobiles.get(gatewayId);
		return set != null && set.contains(mobile);
	}

	public void setMobiles(Map<Short, Set<String>> mobiles) {
		this.mobiles = mobiles;
	}
}
