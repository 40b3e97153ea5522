/*
 * Wraps a log4j logger that writes each message, with level and timestamp, to a rolling file.
 */
package cn.com.brivotia.watchdog.sysinfo.logger;

import cn.com.brivotia.watchdog.sysinfo.config.LocalLoggerConfig;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class SysInfoLocalLogger {
	private Logger logger;
	
	public SysInfoLocalLogger(LocalLoggerConfig llc) {
		// log4j caches loggers by name, so clearing appenders stops a second construction for the
		// same file from writing each line twice.
		this.logger = Logger.getLogger(llc.getFile());	
		logger.removeAllAppenders();
		

		PatternLayout layout= new PatternLayout();
		layout.setConversionPattern("%-5p  %d{yyyy-MM-dd HH:mm:ss} %m%n");
		
		RollingFileAppender fa = new RollingFileAppender();
		fa.setFile(llc.getFile());
		fa.setAppend(true);
		fa.setMaxBackupIndex(llc.getRollBack());
		fa.setMaxFileSize(llc.getSize());
		fa.setLayout(layout); 	
		fa.setName("INFOSEC WATCHDOG");	

		// Required after the setters; this opens the file.
		fa.activateOptions();
		logger.addAppender(fa);		
		// ALL lets info messages through whatever level is inherited from the parent
		// configuration.
		logger.setLevel(Level.ALL);
	}
	
	public void log(String msg) {
		logger.info(msg);
	}
}
