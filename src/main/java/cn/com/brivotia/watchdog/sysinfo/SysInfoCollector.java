/*
 * Runs one configured command over and over on its own thread, writing each output to the shared
 * local log and, when enabled, to syslog, until another thread calls stop.
 */
package cn.com.brivotia.watchdog.sysinfo;

import cn.com.brivotia.watchdog.SysDogLogger;
import cn.com.brivotia.watchdog.WDUtils;
import cn.com.brivotia.watchdog.sysinfo.config.CollectorConfig;
import cn.com.brivotia.watchdog.sysinfo.logger.SysInfoLocalLogger;
import cn.com.brivotia.watchdog.sysinfo.logger.SysInfoSysLogger;

public class SysInfoCollector implements Runnable {
	private CollectorConfig cc;
	/**
	 * Volatile so that a stop from another thread is seen here. The flag is checked only after the
	 * sleep, so stopping can take up to one interval.
	 */
	private volatile boolean isStart = true;
	private SysInfoLocalLogger llogger;
	private SysInfoSysLogger slogger;

	public SysInfoCollector(CollectorConfig cc, SysInfoLocalLogger llogger, SysInfoSysLogger slogger) {
		this.cc = cc;
		this.llogger = llogger;
		this.slogger = slogger;
	}

	public void run() {
		SysDogLogger.sysLog2Screen("SysInfoCollector " + cc.getCommand() + " started.");
		while (isStart) {
			try {
				String msg = WDUtils.executeCommand(cc.getCommand());
				llogger.log(msg);
				
				if (slogger != null && cc.isOpenSyslog())
					slogger.log(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
                Thread.sleep(cc.getInterval());
			} catch (Exception e) {
				
			}
		}
	}

	public void stop() {
		this.isStart = false;
	}
}
