// Stand-in for the platform's message kinds (only the one the module names).
package com.altaza.base.entity;

public enum MsgType {
	SMS
}
