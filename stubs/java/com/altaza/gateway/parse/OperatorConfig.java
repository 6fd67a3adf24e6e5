// Stand-in for the gateway-config library: a gateway's operator settings (group size).
package com.altaza.gateway.parse;

public class OperatorConfig {
	private final int numGroupMemberMax;

	public OperatorConfig(int numGroupMemberMax) {
		this.numGroupMemberMax = numGroupMemberMax;
	}

	public int getNumGroupMemberMax() {
		return numGroupMemberMax;
	}
}
