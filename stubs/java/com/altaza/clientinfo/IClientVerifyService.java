// Stand-in for the client-info library: looks up a client's verify entry.
package com.altaza.clientinfo;

public interface IClientVerifyService {
	ClientVerifyBase getVerify(int clientId);
}
