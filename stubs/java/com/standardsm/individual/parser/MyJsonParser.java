// Stand-in for the personalised-SMS library: a JSON object to one component per field, in order.
package com.standardsm.individual.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.standardsm.individual.content.ContentComponent;
import com.standardsm.individual.content.IContentComponent;

public class MyJsonParser {
	private static final ObjectMapper MAPPER = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

	public List<IContentComponent<?>> json2Bean(String json) throws Exception {
		JsonNode root = MAPPER.readTree(json);
		if (root == null || !root.isObject()) {
			throw new IllegalArgumentException("not a JSON object: " + json);
		}
		List<IContentComponent<?>> list = new ArrayList<IContentComponent<?>>();
		for (Map.Entry<String, JsonNode> field : root.properties()) {
			JsonNode node = field.getValue();
			String text = node.isValueNode() ? node.asText() : node.toString();
			list.add(new ContentComponent<String>(field.getKey(), text));
		}
		return list;
	}
}
