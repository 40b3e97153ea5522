/*
 * Holds one collector's settings: the command, the pause between runs in milliseconds, and whether
 * output also goes to syslog.
 */
package cn.com.brivotia.watchdog.sysinfo.config;

import cn.com.brivotia.watchdog.WDUtils;

import org.w3c.dom.Element;

public class CollectorConfig {
	private String command;
	private int interval = 0;
	private boolean openSyslog = false;
	
	public static CollectorConfig parse(Element e) throws Exception {
		CollectorConfig cc = new CollectorConfig();
		cc.command = e.getAttribute("command");
		String str = e.getAttribute("interval");
		if (str != null) {
			// The attribute is in seconds. For example, "5" becomes 5000 ms, while "0" or a
			// negative value falls back to 60000 ms.
			cc.interval = WDUtils.parseInt(str, "SysInfoMonitor.Collectors.Collector.interval") * 1000;
			if (cc.interval <= 0)
				cc.interval = 60000;
		} else 
			cc.interval = 60000;
		
		str = e.getAttribute("opensyslog");
		if (str != null)
			cc.openSyslog = (str.equalsIgnoreCase("yes") || str.equalsIgnoreCase("true"));
		return cc;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public boolean isOpenSyslog() {
		return openSyslog;
	}

	public void setOpenSyslog(boolean openSyslog) {
		this.openSyslog = openSyslog;
	}
	
	
}
