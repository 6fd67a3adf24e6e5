// Stand-in for the dirty-word library: finds a forbidden word in a content.
package com.altaza.keywordfilter;

public interface IDirtyWord {
	String filterDirty(String content);
}
