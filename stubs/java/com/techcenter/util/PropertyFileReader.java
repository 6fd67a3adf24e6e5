// Stand-in for the utility library's properties-file helper: load, set values, save.
package com.techcenter.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyFileReader {
	private static final Logger logger = LoggerFactory.getLogger(PropertyFileReader.class);

	private final File file;
	private final Properties props = new Properties();

	private PropertyFileReader(File file) {
		this.file = file;
	}

	/** Loads the file if it exists, else starts empty. */
	public static PropertyFileReader getInstance(String path) throws IOException {
		PropertyFileReader reader = new PropertyFileReader(new File(path));
		if (reader.file.isFile()) {
			InputStream in = new FileInputStream(reader.file);
			try {
				reader.props.load(in);
			} finally {
				in.close();
			}
		}
		return reader;
	}

	/** A null key or value cannot be stored in a properties file; it is logged and skipped. */
	public void setPropertyValues(String key, String value) {
		if (key == null || value == null) {
			if (logger.isWarnEnabled()) {
				logger.warn("property skipped, key=" + key + ", value=" + value);
			}
			return;
		}
		props.setProperty(key, value);
	}

	/** Writes the file, creating its parent folders. */
	public void saveProperty() throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("cannot create folder " + parent);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			props.store(out, null);
		} finally {
			out.close();
		}
	}
}
