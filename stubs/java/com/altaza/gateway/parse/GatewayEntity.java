// Stand-in for the gateway-config library: one gateway's settings.
package com.altaza.gateway.parse;

public class GatewayEntity {
	private final OperatorConfig operatorConfig;

	public GatewayEntity(OperatorConfig operatorConfig) {
		this.operatorConfig = operatorConfig;
	}

	public OperatorConfig getOperatorConfig() {
		return operatorConfig;
	}
}
