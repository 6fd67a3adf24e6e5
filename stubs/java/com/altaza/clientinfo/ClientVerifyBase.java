// Stand-in for the client-info library: a client's verify entry (the module its messages go to).
package com.altaza.clientinfo;

public class ClientVerifyBase {
	private short moduleId;

	public short getModuleId() {
		return moduleId;
	}

	public void setModuleId(short moduleId) {
		this.moduleId = moduleId;
	}
}
