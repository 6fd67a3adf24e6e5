// Stand-in for the personalised-SMS library: a plain name/value component.
package com.standardsm.individual.content;

public class ContentComponent<T> implements IContentComponent<T> {
	private final String name;
	private final T value;

	public ContentComponent(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public T getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
