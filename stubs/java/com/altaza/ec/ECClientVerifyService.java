// Stand-in for the EC library: signature settings by EC id, set from Spring XML.
package com.altaza.ec;

import java.util.HashMap;
import java.util.Map;

public class ECClientVerifyService implements IECClientVerifyService {
	private Map<Integer, ECClientVerifyBase> verifies = new HashMap<Integer, ECClientVerifyBase>();

	public ECClientVerifyBase getVerify(int ecid) {
		return verifies.get(ecid);
	}

	public void setVerifies(Map<Integer, ECClientVerifyBase> verifies) {
		this.verifies = verifies;
	}
}
