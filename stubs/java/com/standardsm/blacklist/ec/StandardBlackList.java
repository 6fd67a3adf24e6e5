// Stand-in for the blacklist library: the system blacklist of mobiles.
package com.standardsm.blacklist.ec;

import java.util.HashSet;
import java.util.Set;

public class StandardBlackList {
	private Set<String> mobiles = new HashSet<String>();

	public boolean isBlack(String mobile) {
		return mobile != null && mobiles != null && mobiles.contains(mobile);
	}

	public void setMobiles(Set<String> mobiles) {
		this.mobiles = mobiles;
	}
}
