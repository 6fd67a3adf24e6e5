// Stand-in for the platform's command invoker: runs "-F<module> -C<name> [param]" on the ICommand bean named <name>.
package com.altaza.framework;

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
}
