// Stand-in for the client-info library: verify entries by client id, set from Spring XML.
package com.altaza.clientinfo;

import java.util.HashMap;
import java.util.Map;

public class ClientVerifyService implements IClientVerifyService {
	private Map<Integer, ClientVerifyBase> verifies = new HashMap<Integer, ClientVerifyBase>();

	public ClientVerifyBase getVerify(int clientId) {
		return verifies.get(clientId);
	}

	public void setVerifies(Map<Integer, ClientVerifyBase> verifies) {
		this.verifies = verifies;
	}
}
