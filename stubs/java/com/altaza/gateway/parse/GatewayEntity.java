// Stand-in for the gateway-config library: one gateway's settings.
package com.altaza.gateway.parse;

public class GatewayEntity {
	private final byte id;
	private final OperatorConfig operatorConfig;

	public GatewayEntity(byte id, OperatorConfig operatorConfig) {
		this.id = id;
		this.operatorConfig = operatorConfig;
	}

	public byte getId() {
		return id;
	}

	public OperatorConfig getOperatorConfig() {
		return operatorConfig;
	}
}
