// Stand-in for the gateway-config library: reads <gateways><gateway id=".." numGroupMemberMax=".."/></gateways>.
package com.altaza.gateway.parse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GatewayXmlParser implements IGatewayXmlParser {
	private static final Logger logger = LoggerFactory.getLogger(GatewayXmlParser.class);

	private String filePath;
	private volatile Map<Byte, GatewayEntity> entities = new HashMap<Byte, GatewayEntity>();

	/** Reads the file into a new map and swaps it in; on any error the old map stays. */
	public void init() {
		try {
			Document doc = new SAXReader().read(new File(filePath));
			Map<Byte, GatewayEntity> map = new HashMap<Byte, GatewayEntity>();
			List<Element> gateways = doc.getRootElement().elements("gateway");
			for (Element e : gateways) {
				byte id = Byte.parseByte(e.attributeValue("id").trim());
				String max = e.attributeValue("numGroupMemberMax");
				int numGroupMemberMax = max == null ? 0 : Integer.parseInt(max.trim());
				map.put(id, new GatewayEntity(new OperatorConfig(numGroupMemberMax)));
			}
			entities = map;
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("cannot read gateway file " + filePath, e);
			}
		}
	}

	public GatewayEntity getEntity(byte gatewayId) {
		return entities.get(gatewayId);
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
