package cn.com.brivotia.watchdog;

import com.util.Utils;

import org.apache.log4j.Logger;

/**
 * Logger that writes through log4j, with each message prefixed by the logger name.
 */
public class ServiceDogLogger implements DogLogger {
  private Logger logger;

  private ServiceDogLogger() {
  }

  ServiceDogLogger(String file, String name) {
    logger = SysDogLogger.createLogger(file, name);
  }

  /**
   * @see DogLogger
   * @param msg String
   * @param screen boolean
   */
  public void log(String msg, boolean screen) {
    logger.info(logger.getName() + " " + msg);
    // When screen is true the message is also sent to the system log.
    if (screen) {
      Utils.sysLog(logger.getName() + " " + msg);
    }
  }

  /**
   * @see DogLogger
   * @param msg String
   */
  public void log(String msg) {
    logger.info(logger.getName() + " " + msg);
  }
}
