// Stand-in for the phase library: checks mobiles and finds their operator.
package com.standardsm.phasenew;

public interface IMobileValidator {
	boolean isValidMobile(String mobile);

	int getOperatorId(String mobile);
}
