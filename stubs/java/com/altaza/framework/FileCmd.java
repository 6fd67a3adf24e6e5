// Stand-in for the config center: a command that serves a config file's text.
package com.altaza.framework;

import com.altaza.framework.base.ICommand;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileCmd implements ICommand<String> {
	private String file;

	public String execute(String param) throws Exception {
		return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
	}

	public void setFile(String file) {
		this.file = file;
	}
}
