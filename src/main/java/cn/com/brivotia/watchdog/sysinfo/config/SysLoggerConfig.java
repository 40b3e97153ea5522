/*
 * Parses and holds the syslog host and facility used by SysInfoSysLogger.
 */
package cn.com.brivotia.watchdog.sysinfo.config;

import org.w3c.dom.Element;

/**
 * Syslog target settings: the syslog host and the facility.
 */
public class SysLoggerConfig {
	private String server;
	private String facility;
	
	public static SysLoggerConfig parse(Element e) {
		SysLoggerConfig slc = new SysLoggerConfig();
		slc.server = e.getAttribute("server");
		// Not checked here; the text goes to log4j's SyslogAppender.setFacility, for example
		// "LOCAL0".
		slc.facility = e.getAttribute("facility");
		return slc;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}
	
	
}
