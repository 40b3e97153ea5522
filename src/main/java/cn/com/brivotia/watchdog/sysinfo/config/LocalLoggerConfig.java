/*
 * Holds the rolling log file settings: path, maximum size, and backup count.
 */
package cn.com.brivotia.watchdog.sysinfo.config;

import cn.com.brivotia.watchdog.WDUtils;

import org.w3c.dom.Element;

public class LocalLoggerConfig {
	private String file;
	private String size;
	private int rollBack = 10;
	
	public static LocalLoggerConfig parse(Element e) throws Exception {
		LocalLoggerConfig llc = new LocalLoggerConfig();
		llc.file = e.getAttribute("file");
		// Kept as text; log4j's setMaxFileSize parses it, for example "10MB".
		llc.size = e.getAttribute("size");
		// Always replaces the default of 10 with the parsed attribute.
		llc.rollBack = WDUtils.parseInt(e.getAttribute("rollback"), "SysInfoMonitor.Logger.LocalLogger.rollback");
		return llc;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getRollBack() {
		return rollBack;
	}

	public void setRollBack(int rollBack) {
		this.rollBack = rollBack;
	}
	
	
}
