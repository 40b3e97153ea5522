/*
 * Starts one collector thread per configured collector, all sharing one local logger and an
 * optional syslog logger, and stops them on request. load must run before stop has anything to
 * stop.
 */
package cn.com.brivotia.watchdog.sysinfo;

import cn.com.brivotia.watchdog.sysinfo.config.CollectorConfig;
import cn.com.brivotia.watchdog.sysinfo.config.LoggerConfig;
import cn.com.brivotia.watchdog.sysinfo.config.SysInfoMonitorConfig;
import cn.com.brivotia.watchdog.sysinfo.logger.SysInfoLocalLogger;
import cn.com.brivotia.watchdog.sysinfo.logger.SysInfoSysLogger;

import java.util.ArrayList;

public class SysInfoMonitor {
	private SysInfoMonitorConfig simc;
	@SuppressWarnings("unchecked")
	private ArrayList collectors;
	private SysInfoLocalLogger localLogger;
	private SysInfoSysLogger sysLogger;
	
	@SuppressWarnings("unchecked")
	public void load() throws Exception {
		try {
			// The path is relative, so it resolves against the process working directory.
			simc = SysInfoMonitorConfig.parse("conf/sysinfomonitor.xml");
			LoggerConfig lc = simc.getLoggerConfig();
			localLogger = new SysInfoLocalLogger(lc.getLlc());
			// The syslog logger exists only when the config has a SysLogger element; otherwise it
			// stays null and collectors skip syslog.
			if (lc.getSlc() != null)
				sysLogger = new SysInfoSysLogger(lc.getSlc());
			if (simc.getCollectorConfigs() != null) {
				collectors = new ArrayList();
				ArrayList ccs = simc.getCollectorConfigs();
				int size = ccs.size();
				for (int i = 0; i < size; i++) {
					CollectorConfig cc = (CollectorConfig)ccs.get(i);
					SysInfoCollector sic = new SysInfoCollector(cc, this.localLogger, this.sysLogger);
					Thread t = new Thread(sic);
					t.start();
					collectors.add(sic);
				}
			}
		} catch (Exception e) {
			// Errors are printed rather than rethrown, so collectors started before the failure
			// keep running.
			e.printStackTrace(System.out);
		}
	}
	
	@SuppressWarnings("unchecked")
	public void stop() throws Exception {
		if (collectors != null) {
			int size = collectors.size();
			for (int i = 0; i < size; i++) {
				// Always removes the head, with the count taken before the loop, so the list ends
				// empty. The threads are not joined; each one ends after its next wake-up.
				SysInfoCollector sic = (SysInfoCollector)collectors.remove(0);
				sic.stop();
			}
		}
	}
	
	
}
