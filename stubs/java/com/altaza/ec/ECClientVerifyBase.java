// Stand-in for the EC library: an enterprise client's signature settings.
package com.altaza.ec;

import java.util.HashSet;
import java.util.Set;

public class ECClientVerifyBase {
	private String noSignatures = "";
	private Set<String> ecWords = new HashSet<String>();

	public String getNoSignatures() {
		return noSignatures;
	}

	public void setNoSignatures(String noSignatures) {
		this.noSignatures = noSignatures;
	}

	public void setEcWords(Set<String> ecWords) {
		this.ecWords = ecWords;
	}

	/** True when the signature is one of the client's registered ones. */
	public boolean getECWord(String sign) {
		return ecWords != null && ecWords.contains(sign);
	}
}
