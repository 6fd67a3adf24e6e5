// Stand-in for the personalised-SMS library: one named value of a personalised message.
package com.standardsm.individual.content;

public interface IContentComponent<T> {
	String getName();

	T getValue();
}
