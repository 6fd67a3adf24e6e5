// Stand-in for the dirty-word library: per-gateway words; the first the content contains, else null.
package com.altaza.keywordfilter.gw;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GwDirtyWord implements IGwDirtyWord {
	private Map<Short, Set<String>> words = new HashMap<Short, Set<String>>();

	public String filterDirty(short gatewayId, String content) {
		if (content == null || words == null) {
			return null;
		}
		Set<String> set = words.get(gatewayId);
		if (set == null) {
			return null;
		}
		for (String word : set) {
			if (word != null && !word.isEmpty() && content.contains(word)) {
				return word;
			}
		}
		return null;
	}

	public void setWords(Map<Short, Set<String>> words) {
		this.words = words;
	}
}
