package com.altaza.mtprocess.specialmobile;

import com.altaza.base.ISystemConfig;
import com.altaza.base.command.CommandUtil;
import com.altaza.framework.util.GlobleStaticHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpecialMobileConfig {
	private static final Logger logger = LoggerFactory.getLogger(SpecialMobileConfig.class);
	private String persistDir;
	private String fileName = "specialMobile.properties";
	private Map<String,String> specialMobileMap = new HashMap<String, String>();
	private ISystemConfig systemConfig;
	private String cmd;

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setSystemConfig(ISystemConfig systemConfig) {
		this.systemConfig = systemConfig;
	}

	public void setPersistDir(String persistDir) {
		this.persistDir = persistDir;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Map<String, String> getSpecialMobileMap() {
		return specialMobileMap;
	}

	/**
	 * Parses the fetched content before writing it to the persist file, so that init can rebuild
	 * the same map on restart. Returns false when the command returned null or threw, or when its
	 * content did not parse; then the map and the persist file stay as they were.
	 */
	public synchronized boolean refreshSpecialMobileConfig(){
		boolean isSuccess = false;
		String content = getDataByCmd();
		if(content == null){
			if(logger.isWarnEnabled()){
				logger.warn("加载特殊号码数据失败");
			}
		}else if(parseData(content)){
			refreshData(content);
			isSuccess = true;
		}
		return isSuccess;
	}

	/**
	 * Reloads the map from the last persisted copy. If the file is missing, the error is logged
	 * and the current map is kept.
	 */
	public void init(){
		File file = new File(this.persistDir+"/"+this.fileName);
		parseData(file);
	}
	
	private String getDataByCmd(){
		String cmd = CommandUtil.parseCommand(this.cmd);
		try {
			// The command result is cast to String. Any exception from the call, including a
			// failed cast, is logged and turned into null.
			String xmlConfig = (String) GlobleStaticHandler.networkUnit.getInvoker().exeCmd(cmd);
			return xmlConfig;
		} catch (Exception e) {
			if(logger.isErrorEnabled()){
				logger.error("命令加载配置信息异常!",e);
			}
			return null;
		}
	}

	private boolean parseData(String data) {
		InputStream is = null;
		try {
			is = new ByteArrayInputStream(data.getBytes());
			return parseData(is);
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("加载特殊号码失败！", e);
			}
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	private void parseData(File file) {
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			parseData(is);
		} catch (FileNotFoundException e) {
			if (logger.isErrorEnabled()) {
				logger.error("加载特殊号码失败！", e);
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Only the first line is read. Entries are separated by ';' and each is "key,value", so
	 * "a,1;b,2" becomes {a=1, b=2}. An entry without a comma throws, is logged and gives false.
	 */
	private boolean parseData(InputStream is){
		try {
			Map<String,String> specialMobileMap = new HashMap<String, String>();
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
			String content = bufferReader.readLine();
			if(content != null){
				String specialMobiles[] = content.split(";");
				for(String mobile : specialMobiles ){
					specialMobileMap.put(mobile.split(",")[0], mobile.split(",")[1]);
				}
			}
			// The map is swapped in only after a full parse, so readers never see a partial map
			// and a failed parse keeps the previous one.
			this.specialMobileMap = specialMobileMap;
			return true;
		} catch (Exception e) {
			if(logger.isErrorEnabled()){
				logger.error("加载特殊号码失败！",e);
			}
			return false;
		}
	}
	
	/**
	 * Overwrites the persist file with the raw command output, in the same format that parseData
	 * reads.
	 */
	private void refreshData(String data){
		FileWriter fw = null;
		try {
			fw = new FileWriter(this.persistDir+"/"+this.fileName);
			fw.write(data);
			fw.flush();
			fw.close();
		} catch (Exception e) {
			if(logger.isErrorEnabled()){
				logger.error("文件写入到"+this.persistDir+"/"+this.fileName+"异常！",e);
			}
			if(null != fw){
				try {
					fw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
}
