// Stand-in for the platform's Report phases (only the one the module names): the flag bit of the phase.
package com.altaza.base.entity;

public enum ReportPhase {
	PROCED(4);

	private final int phaseCode;

	ReportPhase(int phaseCode) {
		this.phaseCode = phaseCode;
	}

	public int getPhaseCode() {
		return phaseCode;
	}
}
