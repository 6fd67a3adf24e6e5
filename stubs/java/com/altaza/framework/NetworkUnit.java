// Stand-in for the platform's network unit: this node, holding the command invoker.
package com.altaza.framework;

import com.altaza.base.INode;
import com.altaza.framework.util.GlobleStaticHandler;

public class NetworkUnit implements INode {
	private CmdInvoker invoker;

	public NetworkUnit() {
		GlobleStaticHandler.networkUnit = this;
	}

	public CmdInvoker getInvoker() {
		return invoker;
	}

	public void setInvoker(CmdInvoker invoker) {
		this.invoker = invoker;
	}
}
