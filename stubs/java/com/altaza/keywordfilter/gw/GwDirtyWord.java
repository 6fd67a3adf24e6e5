// Stand-in for the dirty-word library: per-gateway words; the first the content contains, else null.
package com.altaza.keywordfilter.gw;

import com.altaza.keywordfilter.DirtyWord;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GwDirtyWord implements IGwDirtyWord {
	private Map<Short, Set<String>> words = new HashMap<Short, Set<String>>();

	public String filterDirty(short gatewayId, String content) {
		return words == null ? null : DirtyWord.firstIn(words.get(gatewayId), content);
	}

	public void setWords(Map<Short, Set<String>> words) {
		this.words = words;
	}
}
