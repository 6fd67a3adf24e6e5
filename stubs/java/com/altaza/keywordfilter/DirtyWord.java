// Stand-in for the dirty-word library: the first configured word the content contains, else null.
package com.altaza.keywordfilter;

import java.util.LinkedHashSet;
import java.util.Set;

public class DirtyWord implements IDirtyWord {
	private Set<String> words = new LinkedHashSet<String>();

	public String filterDirty(String content) {
		return firstIn(words, content);
	}

	/** The first of the words that the content contains, else null; GwDirtyWord uses it too. */
	public static String firstIn(Set<String> words, String content) {
		if (content == null || words == null) {
			return null;
		}
		for (String word : words) {
			if (word != null && !word.isEmpty() && content.contains(word)) {
				return word;
			}
		}
		return null;
	}

	public void setWords(Set<String> words) {
		this.words = words;
	}
}
