/*
 * Fetches the route configuration as XML through the node's command invoker and writes it to a
 * temporary file. It then checks that the file parses and copies the same text to the persistent
 * directory. Only after all three steps succeed does it ask the submit router to reload. tempPath,
 * persistDir, node, systemConfig and submitRouter must all be injected before LoadConfigData runs.
 * Any failed step logs an error and stops before reloading, so the persisted file and the loaded
 * routes stay as they were.
 */
package com.altaza.mtprocess.router;

import com.altaza.base.INode;
import com.altaza.base.ISystemConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * 用于获取路由配置信息并加载
 */
public class RouterConfigMonitor {
	private static final Logger logger = LoggerFactory.getLogger(RouterConfigMonitor.class);

	//临时文件保存路径
	private String tempPath;
	//最终文件保存路径
	private String persistDir;
	//xml配置文件名称
	private String xmlFileName = "submit_routers.xml";
	//提交路由加载的类
	private ISubmitRouter submitRouter;
	//系统节点
	private INode node;
	//系统配置
	private ISystemConfig systemConfig;
	
	/**
	 * Static, so it serializes LoadConfigData across every instance in the JVM, and two loads
	 * never interleave writes to the same files.
	 */
	private static Object lock = new Object(); 
	public void LoadConfigData() {
		synchronized (lock) {
	        try {
	            // With module id 5, the command string becomes "-F5 -Cgetroutestra".
	            String cmd = "-F" + systemConfig.getSystemModuleId() + " -Cgetroutestra";
	            // A non-String result throws ClassCastException, which the catch below logs, and
	            // nothing is written.
	            String xmlConfig = (String) node.getInvoker().exeCmd(cmd);
	            //创建临时目录
	            File tempFile = new File(tempPath);
	            if(!tempFile.exists()) {
	                // mkdir creates only the last path element, so the parent of tempPath must
	                // already exist or the temporary write fails.
	                tempFile.mkdir();
	            }
	            //写入临时目录
	            if(!writeFile(tempPath + "/" + xmlFileName, xmlConfig)) {
	                return;
	            }
	            //校验配置文件
	            if(!validateConfig()) {
	                return;
	            }
	            //写入持久化目录
	            if(!writeFile(persistDir + "/" + xmlFileName, xmlConfig)) {
	                return;
	            }
	            //加载配置信息
	            submitRouter.loadRouters();
	
	        } catch (Exception e) {
	            if (logger.isErrorEnabled()) {
	                logger.error("加载配置信息异常!", e);
	            }
	        }
		}
	}

	/**
	 * 写入配置文件到磁盘
	 * @param path 写入路径
	 * @param content 写入内容
	 * @return true写入成功 false写入失败
	 */
	private boolean writeFile(String path, String content) {
		FileWriter fw = null;
		try {
			// FileWriter replaces any existing file and uses the platform default charset.
			fw = new FileWriter(path);
			// If content is null, write throws NullPointerException, which is caught, so a null
			// command result makes the load stop here.
			fw.write(content);
			fw.flush();
			fw.close();

			return true;
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("文件写入到" + path + "异常！", e);
			}
			if (null != fw) {
				try {
					fw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return false;
		}
	}

	/**
	 * 校验配置文件是否合法
	 * @return true校验通过 false校验失败
	 */
	private boolean validateConfig() {
		// Checks only that the temporary file is well-formed XML; no schema or content rules are
		// applied.
		File tempFile = new File(tempPath + "/" + xmlFileName);
		SAXReader reader = new SAXReader();
		try {
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			if (logger.isErrorEnabled()) {
				logger.error("配置文件校验失败！", e);
			}
			// If the parser rejects these features, the configuration is treated as invalid rather
			// than parsed without them.
			return false;
		}
		try {
			reader.read(tempFile);
			return true;
		} catch (DocumentException e) {
			if (logger.isErrorEnabled()) {
				logger.error("配置文件校验失败！", e);
			}
			return false;
		}	
	}

	public void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}

	public void setPersistDir(String persistDir) {
		this.persistDir = persistDir;
	}

	public void setXmlFileName(String xmlFileName) {
		this.xmlFileName = xmlFileName;
	}

	public void setSubmitRouter(ISubmitRouter submitRouter) {
		this.submitRouter = submitRouter;
	}

	public void setNode(INode node) {
		this.node = node;
	}

	public void setSystemConfig(ISystemConfig systemConfig) {
		this.systemConfig = systemConfig;
	}

	
}
