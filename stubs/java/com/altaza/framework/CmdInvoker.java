// Stand-in for the platform's command invoker: runs "-F<module> -C<name> [param]" on the ICommand bean named <name>;
// pause, stop and resume are the host's own commands on the module with that id.
package com.altaza.framework;

import com.altaza.base.module.ModuleBase;
import com.altaza.framework.base.ICommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class CmdInvoker implements ApplicationContextAware {
	private static final Logger logger = LoggerFactory.getLogger(CmdInvoker.class);

	private static final Pattern COMMAND = Pattern.compile("^-[Ff](\\S*)\\s+-[Cc](\\S+)(?:\\s+(.*))?$");

	private ApplicationContext ctx;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.ctx = applicationContext;
	}

	public Object exeCmd(String cmd) throws Exception {
		if (cmd == null) {
			throw new IllegalArgumentException("command is null");
		}
		Matcher m = COMMAND.matcher(cmd.trim());
		if (!m.matches()) {
			throw new IllegalArgumentException("bad command, expected -F<module> -C<name> [param]: " + cmd);
		}
		String name = m.group(2);
		if ("pause".equals(name) || "stop".equals(name) || "resume".equals(name)) {
			return control(m.group(1), name);
		}
		String param = m.group(3);
		if (param != null) {
			param = param.trim();
			if (param.isEmpty()) {
				param = null;
			}
		}
		if (ctx == null || !ctx.containsBean(name)) {
			throw new IllegalArgumentException("unknown command: " + name);
		}
		Object bean = ctx.getBean(name);
		if (!(bean instanceof ICommand)) {
			throw new IllegalArgumentException("not a command: " + name);
		}
		if (logger.isInfoEnabled()) {
			logger.info("command {} for module {} param {}", name, m.group(1), param);
		}
		return ((ICommand<?>) bean).execute(param);
	}

	/**
	 * Pauses, stops or resumes the module with that id and answers its status.
	 */
	private Object control(String moduleId, String name) throws Exception {
		for (ModuleBase module : ctx.getBeansOfType(ModuleBase.class).values()) {
			if (String.valueOf(module.getId()).equals(moduleId)) {
				if ("pause".equals(name)) {
					module.pause();
				} else if ("stop".equals(name)) {
					module.stop();
				} else {
					module.resume();
				}
				return module.getStatus();
			}
		}
		throw new IllegalArgumentException("unknown module: " + moduleId);
	}
}
