/*
 * Reads the Logger element into a required local logger config and an optional syslog config.
 */
package cn.com.brivotia.watchdog.sysinfo.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoggerConfig {
	private LocalLoggerConfig llc;
	private SysLoggerConfig slc;
	
	public static LoggerConfig parse(Element e) throws Exception {
		LoggerConfig lc = new LoggerConfig();
		Node n = e.getElementsByTagName("LocalLogger").item(0);
		// The first LocalLogger element is required; parse reads attributes from it directly.
		lc.llc = LocalLoggerConfig.parse((Element)n);
		NodeList ns = e.getElementsByTagName("SysLogger");
		// slc stays null when there is no SysLogger element, which SysInfoMonitor checks before
		// building a syslog logger.
		if (ns != null && ns.getLength() > 0) {
			lc.slc = SysLoggerConfig.parse((Element)ns.item(0));
		}
		return lc;
	}

	public LocalLoggerConfig getLlc() {
		return llc;
	}

	public void setLlc(LocalLoggerConfig llc) {
		this.llc = llc;
	}

	public SysLoggerConfig getSlc() {
		return slc;
	}

	public void setSlc(SysLoggerConfig slc) {
		this.slc = slc;
	}

	
	
}
