// Stand-in for the platform's network command: CmdInvoker runs it by bean id.
package com.altaza.framework.base;

public interface ICommand<T> {
	T execute(String param) throws Exception;
}
