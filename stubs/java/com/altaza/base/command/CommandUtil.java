// Stand-in for the platform's command helper: tidies a command line before it is run.
package com.altaza.base.command;

public final class CommandUtil {
	private CommandUtil() {
	}

	public static String parseCommand(String cmd) {
		return cmd == null ? null : cmd.trim();
	}
}
