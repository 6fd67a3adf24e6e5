// Stand-in for the platform's global holder: the running network unit.
package com.altaza.framework.util;

import com.altaza.framework.NetworkUnit;

public class GlobleStaticHandler {
	public static NetworkUnit networkUnit;
}
