/*
 * Writes watchdog messages to a rolling log4j file and, on request, to the screen. When run once,
 * it logs a status line and the output of a configured system-statistics command. The logger field
 * is static and shared, so the last constructor given a SysConfig sets it for every instance and
 * for the static sysLog.
 */
package cn.com.brivotia.watchdog;

import com.util.Utils;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class SysDogLogger
  extends DogThread
  implements DogLogger
{
  private static Logger logger = null;
  private String sysStatCMD = null;
  
  public void start()
  {
    // run only does its work when t holds the running thread, so t must be assigned before the
    // thread starts.
    this.t = new Thread(this);
    this.t.start();
  }
  
  public void stop()
  {
    // Clearing t makes a run that has not yet checked it skip its work; it does not interrupt the
    // thread.
    this.t = null;
  }
  
  SysDogLogger(SysConfig config)
  {
    logger = createLogger(config.getLogFile(), "system");
    this.sysStatCMD = config.getSysStatCMD();
  }
  
  SysDogLogger() {}
  
  static Logger createLogger(String file, String name)
  {
    Logger log = Logger.getLogger(name);
    // Removing old appenders first keeps a second call for the same name from writing each line
    // twice.
    log.removeAllAppenders();
    PatternLayout layout = new PatternLayout();
    layout.setConversionPattern("%-5p  %d{yyyy-MM-dd HH:mm:ss} %m%n");
    
    RollingFileAppender fa = new RollingFileAppender();
    fa.setFile(file);
    fa.setAppend(true);
    fa.setMaxBackupIndex(10);
    fa.setMaxFileSize("20MB");
    fa.setLayout(layout);
    fa.setName(name);
    fa.activateOptions();
    
    log.addAppender(fa);
    log.setLevel(Level.ALL);
    
    return log;
  }
  
  public void log(String msg, boolean screen)
  {
    logger.info(msg);
    if (screen) {
      Utils.sysLog(msg);
    }
  }
  
  public void log(String msg)
  {
    logger.info(msg);
  }
  
  static void sysLog(String msg)
  {
    if (logger != null) {
      logger.info(msg);
    } else {
      Utils.sysLog(msg);
    }
  }
  
  public static void sysLog2Screen(String msg)
  {
    Utils.sysLog(msg);
  }
  
  static Logger getLogger()
  {
    return logger;
  }
  
  public void run()
  {
    Thread thisThread = Thread.currentThread();
    if (this.t == thisThread)
    {
      log("WatchDog is running");
      
      String result = WDUtils.executeCommand(this.sysStatCMD);
      
      log(result);
    }
  }
}
