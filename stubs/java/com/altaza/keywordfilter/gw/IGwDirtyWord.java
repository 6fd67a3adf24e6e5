// Stand-in for the dirty-word library: finds a gateway's forbidden word in a content.
package com.altaza.keywordfilter.gw;

public interface IGwDirtyWord {
	String filterDirty(short gatewayId, String content);
}
