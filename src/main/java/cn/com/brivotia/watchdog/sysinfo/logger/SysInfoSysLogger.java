/*
 * Sends command output to a remote syslog host through log4j, one message per line, with each
 * prefixed by this machine's host name.
 */
package cn.com.brivotia.watchdog.sysinfo.logger;

import cn.com.brivotia.watchdog.sysinfo.config.SysLoggerConfig;

import java.net.InetAddress;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.net.SyslogAppender;

public class SysInfoSysLogger {
	private Logger logger;
	private String hostName;
	
	public SysInfoSysLogger(SysLoggerConfig slc) {
		try {
			this.hostName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			e.printStackTrace(System.out);
			// If the host name cannot be looked up, "localhost" is used as the prefix.
			this.hostName = "localhost";
		}
		this.logger = Logger.getLogger(slc.getServer());
		logger.removeAllAppenders();
		
	
		PatternLayout layout= new PatternLayout();
		// The host name is fixed into the pattern at construction time.
		layout.setConversionPattern(this.hostName+" %m%n");
		
		SyslogAppender sa = new SyslogAppender();
		sa.setSyslogHost(slc.getServer());	
		sa.setFacility(slc.getFacility());
		sa.setLayout(layout);
		sa.setName("INFOSEC WATCHDOG");
		
		sa.activateOptions();
		logger.addAppender(sa);		
		logger.setLevel(Level.ALL);
	}
	
	public void log(String msg) {
		// Each line becomes its own syslog message. For example, "a\nb" sends "host a" and then
		// "host b".
		String[] lines = msg.split("\n");
		int length = lines.length;
		for (int i = 0; i < length; i++) {
			logger.info(lines[i]);
		}
	}
}
