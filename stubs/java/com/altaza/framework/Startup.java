// Stand-in for the host program's start: loads the Spring contexts, then takes commands and Submits from standard input.
package com.altaza.framework;

import com.altaza.base.module.ModuleBase;
import com.altaza.base.persist.SID;
import com.altaza.base.persist.Submit;
import com.altaza.framework.base.FunctionStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.SimpleTypeConverter;
import org.springframework.context.support.GenericXmlApplicationContext;

public class Startup {

	public static void main(String[] args) throws Exception {
		new File(System.getProperty("mtp.data", "./data")).mkdirs();
		String[] locations = new String[args.length + 2];
		locations[0] = "classpath:platform.xml";
		locations[1] = "classpath:mtprocess.xml";
		for (int i = 0; i < args.length; i++) {
			locations[i + 2] = "file:" + args[i];
		}
		GenericXmlApplicationContext ctx = new GenericXmlApplicationContext();
		try {
			ctx.load(locations);
			ctx.refresh();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty()) {
					continue;
				}
				try {
					if (line.startsWith("-")) {
						System.out.println(ctx.getBean(CmdInvoker.class).exeCmd(line));
					} else {
						submit(ctx, line);
					}
				} catch (Exception e) {
					System.out.println("error: " + message(e));
				}
			}
		} finally {
			ctx.close();
		}
	}

	private static void submit(GenericXmlApplicationContext ctx, String line) throws Exception {
		Submit submit = new Submit();
		SimpleTypeConverter converter = new SimpleTypeConverter();
		for (String pair : line.split("\t")) {
			if (pair.trim().isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				throw new IllegalArgumentException("expected name=value: " + pair);
			}
			String name = pair.substring(0, eq).trim();
			String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			Method method = findSetter(setter);
			Object value = converter.convertIfNecessary(pair.substring(eq + 1), method.getParameterTypes()[0]);
			method.invoke(submit, value);
		}
		SID sidBean = ctx.getBean(SID.class);
		ModuleBase module = (ModuleBase) ctx.getBean("mtProcessModule");
		submit.sid(sidBean.current());
		submit.proc(module.getId());
		module.getHub().enter(submit, true);
		// a paused or stopped module gets what the hub holds for it when it resumes
		if (module.getStatus() == FunctionStatus.START) {
			module.pushEntity(submit);
		}
	}

	private static Method findSetter(String name) {
		for (Method m : Submit.class.getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
				return m;
			}
		}
		throw new IllegalArgumentException("Submit has no setter " + name);
	}

	private static String message(Throwable e) {
		if (e instanceof InvocationTargetException && e.getCause() != null) {
			e = e.getCause();
		}
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}
}
