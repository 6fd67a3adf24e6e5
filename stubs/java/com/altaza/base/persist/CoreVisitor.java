// Stand-in for the platform's entity visitor: the flags IHub.accept sets on an entity.
package com.altaza.base.persist;

public class CoreVisitor {
	private int[] setFlag = new int[0];

	public int[] getSetFlag() {
		return setFlag;
	}

	public void setSetFlag(int[] setFlag) {
		this.setFlag = setFlag;
	}
}
