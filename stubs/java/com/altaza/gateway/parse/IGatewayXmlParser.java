// Stand-in for the gateway-config library: gives a gateway's settings by id.
package com.altaza.gateway.parse;

public interface IGatewayXmlParser {
	GatewayEntity getEntity(byte gatewayId);
}
