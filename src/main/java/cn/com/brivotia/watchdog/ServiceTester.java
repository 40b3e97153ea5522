/*
 * Declares one probe that takes host and port as strings and answers with a Boolean.
 */
package cn.com.brivotia.watchdog;

public interface ServiceTester {
  Boolean test(String host, String port);
}
