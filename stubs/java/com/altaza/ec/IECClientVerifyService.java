// Stand-in for the EC library: looks up an enterprise client's signature settings.
package com.altaza.ec;

public interface IECClientVerifyService {
	ECClientVerifyBase getVerify(int ecid);
}
