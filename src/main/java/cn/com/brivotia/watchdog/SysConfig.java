/*
 * Holds the system section of the watchdog config: log file, reload interval, log interval and
 * command paths. parse reads these from an XML element, while the network and stop-shell commands
 * stay at their declared defaults.
 */
package cn.com.brivotia.watchdog;

import org.w3c.dom.Element;

public class SysConfig {

	private String logFile;
	
	private int reloadTime;
	
	private int logTime;
	
	private String sysStatCMD; 
	
	/**
	 * These are fixed relative defaults with no setter, and neither parse nor the copy constructor
	 * changes them.
	 */
	private String netTransCMD = "bin/getnettrans.sh"; 
	
	private String stopShellCMD = "bin/stopshell.sh";
		
	SysConfig() {
		 
	}

	static SysConfig parse(Element cfg) throws ConfigNotFoundException, WrongConfigTypeException {
		
		String logFile = WDUtils.getNotNullValueOfTextElement(cfg, "LogFile");
		String reloadTime = WDUtils.getNotNullValueOfTextElement(cfg, "ReloadTime");
		// ReloadTime is given in seconds and stored in milliseconds, so 30 becomes 30000; LogTime
		// is stored unconverted.
		int reloadTimeInt = WDUtils.parseInt(reloadTime, "ReloadTime") * 1000;
		String logTime = WDUtils.getNotNullValueOfTextElement(cfg, "LogTime");
		int logDelayInt = WDUtils.parseInt(logTime, "LogTime"); 
		String sysStatCMD = WDUtils.getNotNullValueOfTextElement(cfg, "SYSStatCMD");
		
		return getSysConfig(logFile, reloadTimeInt, logDelayInt, sysStatCMD);
		
	}
	
	/**
	 * Copies only the log file and both intervals; sysStatCMD stays null and the two command paths
	 * keep their defaults.
	 */
	SysConfig(SysConfig s) {
		this.logFile = s.logFile;
		this.reloadTime = s.reloadTime;
		this.logTime = s.logTime;		
	}
	
	static SysConfig getSysConfig(String logFile, int reloadTime, int logTime, String sysStatCMD) {
		SysConfig s = new SysConfig();
		s.logFile = logFile;
		s.reloadTime = reloadTime;
		s.logTime = logTime;
		s.sysStatCMD = sysStatCMD;
		
		return s;
	}
	
	
	public String getStopShellCMD() {
		return this.stopShellCMD;
	}
	

    String getNetTransCMD() {
        	
			return netTransCMD;
    }
	
	
	
    String getSysStatCMD() {
        return this.sysStatCMD;
    }
	
	int getLogTime() {
		return logTime;
	}
	
	
	void setLogFile(String logFile) {
		this.logFile = logFile;
	}
	
	String getLogFile() {
		return this.logFile;
	}
	
	void setReloadTime(int reloadTime) {
		this.reloadTime = reloadTime;
	}
	
	int getReloadTime() {
		return this.reloadTime;
	}
	
	/**
	 * Uses only logFile and reloadTime, the same fields equals compares. With no log file and
	 * reloadTime 30000, it gives 30000*17+37 = 510037.
	 */
	public int hashCode() {
		int hashCode = 0;
			if (logFile != null)
				hashCode = (hashCode * 17) + logFile.hashCode() * 17 + 37;
			hashCode = (hashCode * 17) + reloadTime * 17 + 37;
		return hashCode;
	}
	
	/**
	 * Two configs are equal when their log file and reload time match; the log interval and
	 * command fields are ignored.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof SysConfig) {
			SysConfig s = (SysConfig) obj;
			if ((logFile != null && !logFile.equals(s.logFile)) ||
				(logFile == null && s.logFile != null))
				return false;
			if (reloadTime != s.reloadTime)
				return false;

			return true;
		}
		return false;
	}
	
	 
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("SysConfig{\n");
			if (logFile != null) 
				buf.append("logFile:"+logFile.toString()+"\n");
			else
				buf.append("logFile:null\n");
		buf.append("reloadTime:"+reloadTime+"\n");
		buf.append("}\n");
		return buf.toString();
	}
	
}
