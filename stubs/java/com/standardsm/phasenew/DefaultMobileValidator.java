// Stand-in for the phase library: operator phases from the properties file the phase sync task writes.
package com.standardsm.phasenew;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultMobileValidator implements IMobileValidator {
	private static final Logger logger = LoggerFactory.getLogger(DefaultMobileValidator.class);

	/** Phase key and the key of its operator id, as the phase sync task writes them. */
	private static final String[][] KEYS = {
		{ "operator.chinaMobile", "operator.chinaMobile.id" },
		{ "operator.unicomMobile", "operator.unicom.id" },
		{ "operator.telcomMobile", "operator.telcom.id" } };

	private String filePath;
	private String fileName;
	private volatile Map<String, Integer> phases = new HashMap<String, Integer>();

	/** Loads the file into a new phase -> operator map and swaps it in; on error the old map stays. */
	public void init() {
		File file = new File(filePath + File.separator + fileName);
		if (!file.isFile()) {
			if (logger.isInfoEnabled()) {
				logger.info("no phase file yet: " + file.getPath());
			}
			return;
		}
		try {
			Properties props = new Properties();
			InputStream in = new FileInputStream(file);
			try {
				props.load(in);
			} finally {
				in.close();
			}
			Map<String, Integer> map = new HashMap<String, Integer>();
			for (String[] key : KEYS) {
				String list = props.getProperty(key[0]);
				String id = props.getProperty(key[1]);
				if (list == null || id == null) {
					continue;
				}
				int operatorId = Integer.parseInt(id.trim());
				for (String phase : list.split("\\|")) {
					phase = phase.trim();
					if (!phase.isEmpty()) {
						map.put(phase, operatorId);
					}
				}
			}
			phases = map;
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("cannot load phase file " + file.getPath(), e);
			}
		}
	}

	public boolean isValidMobile(String mobile) {
		if (mobile == null || mobile.length() != 11) {
			return false;
		}
		for (int i = 0; i < mobile.length(); i++) {
			char c = mobile.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return getOperatorId(mobile) > 0;
	}

	/** The operator of the longest phase that starts the mobile, else 0. */
	public int getOperatorId(String mobile) {
		if (mobile == null) {
			return 0;
		}
		Map<String, Integer> map = phases;
		for (int len = mobile.length(); len > 0; len--) {
			Integer id = map.get(mobile.substring(0, len));
			if (id != null) {
				return id;
			}
		}
		return 0;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
