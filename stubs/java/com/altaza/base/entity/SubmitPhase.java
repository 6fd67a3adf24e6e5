// Stand-in for the platform's Submit phases (only the one the module names): the flag bit of the phase.
package com.altaza.base.entity;

public enum SubmitPhase {
	PROCED(4);

	private final int phaseCode;

	SubmitPhase(int phaseCode) {
		this.phaseCode = phaseCode;
	}

	public int getPhaseCode() {
		return phaseCode;
	}
}
