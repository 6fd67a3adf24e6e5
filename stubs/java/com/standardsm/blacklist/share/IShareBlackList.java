// Stand-in for the blacklist library: the shared blacklist, asked per gateway.
package com.standardsm.blacklist.share;

public interface IShareBlackList {
	boolean isBlack(short gatewayId, String mobile);
}
