// Stand-in for the platform's network node: gives access to the command invoker.
package com.altaza.base;

import com.altaza.framework.CmdInvoker;

public interface INode {
	CmdInvoker getInvoker();
}
