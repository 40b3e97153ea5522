package cn.com.brivotia.watchdog.sysinfo.config;

import org.w3c.dom.Element;

/**
 * Syslog target settings; the facility attribute is stored under the name device.
 */
public class SysLoggerConfig {
	private String server;
	private String device;
	
	/**
	 * Missing attributes come back from the DOM as empty strings, not null.
	 */
	public static SysLoggerConfig parse(Element e) {
		SysLoggerConfig slc = new SysLoggerConfig();
		slc.server = e.getAttribute("server");
		slc.device = e.getAttribute("facility");
		return slc;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}
	
	
}
