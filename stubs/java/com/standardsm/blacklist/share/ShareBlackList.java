// Stand-in for the blacklist library: shared blacklisted mobiles per gateway, kept as the gateway list keeps them.
package com.standardsm.blacklist.share;

import com.standardsm.blacklist.gw.GwBlackList;

public class ShareBlackList extends GwBlackList implements IShareBlackList {
}
