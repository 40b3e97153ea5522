/*
 * Describes one watched service: the commands to stop and start it, how often to test it, and an
 * optional network probe with request bytes and expected replies, all read from an XML element.
 * parse fills every field, while the copy constructor and getServiceConfig fill only some of them.
 * Callers then read the values through package-private getters. Base64 text in the XML becomes raw
 * byte arrays, and parse turns timeout and startWait from seconds in the XML into milliseconds.
 */
package cn.com.brivotia.watchdog;

import cn.com.brivotia.util.Base64;

import com.util.Utils;

import java.util.Arrays;

import org.w3c.dom.Element;

class ServiceConfig {
  private String featureStr;
  private String logFile; //服务日志文件路径
  private String shutdownCMD; //在线关闭服务命令
  private String startupCMD; //服务自启动命令
  private String testClass;
  private int testTime; //服务测试的时间间隔,单位：s
  private int port; //在线状态测试服务端口
  private String host; //在线状态测试服务主机
  private long timeout; //在线状态测试超时时间,单位：ms
  private int tries; //在线状态测试重试次数
  private byte[] stream; //测试数据
  /**
   * Stays -1 when ResLength is absent or no Port is configured.
   */
  private int resLength = -1; //预期返回报文长度
  private byte[][] resStreams; //预期返回报文
  private CommonServiceConfig commonConfig; //公共配置参数
  private long startWait; //服务启动等待时间,单位：ms
  /**
   * Defaults to true and keeps that value when no AutoRestart element is given.
   */
  private boolean autoRestart = true;

  ServiceConfig() {
  }

  static ServiceConfig parse(Element parent, CommonServiceConfig commonConfig) throws ConfigNotFoundException,
      WrongConfigTypeException {
    ServiceConfig sc = new ServiceConfig();
    sc.commonConfig = commonConfig;
    // FeatureStr, ShutdownCMD, StartupCMD and TestTime go through
    // WDUtils.getNotNullValueOfTextElement, whereas ServiceLog and TestClass use
    // Utils.getElementText, the same helper used for the optional entries below.
    sc.featureStr = WDUtils.getNotNullValueOfTextElement(parent, "FeatureStr");
    sc.shutdownCMD = WDUtils.getNotNullValueOfTextElement(parent, "ShutdownCMD");
    sc.startupCMD = WDUtils.getNotNullValueOfTextElement(parent, "StartupCMD");
    String tmp = WDUtils.getNotNullValueOfTextElement(parent, "TestTime");
    sc.testTime = WDUtils.parseInt(tmp, "TestTime");
    sc.logFile = Utils.getElementText(parent, "ServiceLog");
    sc.testClass = Utils.getElementText(parent, "TestClass");

    // Port decides whether a network probe is configured: only then are Host, Timeout and Tries
    // read, and only then are Stream, ResLength and ResStream examined. Without Port, host stays
    // null and port, timeout and tries stay 0.
    tmp = Utils.getElementText(parent, "Port");
    if (!Utils.checkNull(tmp)) {
      sc.port = WDUtils.parseInt(tmp, "Port");
      sc.host = WDUtils.getNotNullValueOfTextElement(parent, "Host");
      tmp = WDUtils.getNotNullValueOfTextElement(parent, "Timeout");
      // The XML gives seconds; for example, Timeout 3 is stored as 3000 ms. The product is
      // computed as an int before it is widened to long.
      sc.timeout = WDUtils.parseInt(tmp, "Timeout") * 1000;
      tmp = WDUtils.getNotNullValueOfTextElement(parent, "Tries");
      sc.tries = WDUtils.parseInt(tmp, "Tries");
      tmp = Utils.getElementText(parent, "Stream");
      if (!Utils.checkNull(tmp)) {
        try {
          // A decode failure is rethrown as WrongConfigTypeException carrying the offending text,
          // so a bad Stream stops parsing of the whole service.
          sc.stream = Base64.decode(tmp);
        }
        catch (Exception e) {
          throw new WrongConfigTypeException("Stream must be base64 code:" + tmp);
        }
      }

      // ResStream elements are read only when ResLength is set, so expected replies given without
      // a length are ignored.
      tmp = Utils.getElementText(parent, "ResLength");
      if (!Utils.checkNull(tmp)) {
        sc.resLength = WDUtils.parseInt(tmp, "ResLength");
        String resStreams[] = Utils.getElementTexts(parent, "ResStream");
        if (!Utils.checkNull(resStreams)) {
          // Each row starts as an empty array, so a blank ResStream entry leaves a zero-length
          // array in its slot rather than null.
          sc.resStreams = new byte[resStreams.length][0];
          for (int i = 0, length = resStreams.length; i < length; i++) {
            if (!Utils.checkNull(resStreams[i])) {
              try {
                sc.resStreams[i] = Base64.decode(resStreams[i]);
              }
              catch (Exception e) {
                throw new WrongConfigTypeException("ResStream must be base64 code:" + resStreams[i]);
              }
            }
          }
        }
      }
    }

    tmp = Utils.getElementText(parent, "AutoRestart");
    if (!Utils.checkNull(tmp)) {
      // The check ignores letter case, so "ON" and "On" also enable restart; any other non-blank
      // text disables it.
      sc.autoRestart = tmp.toLowerCase().equals("on");
    }

    tmp = Utils.getElementText(parent, "StartWait");
    // When StartWait is absent the wait is 2000 ms; otherwise its seconds are converted, so
    // StartWait 5 gives 5000 ms.
    sc.startWait = Utils.checkNull(tmp) ? 2000 : (WDUtils.parseInt(tmp,
        "StartWait") * 1000);

    return sc;
  }

  /**
   * The arrays are shared, not copied; commonConfig, autoRestart and startWait are not copied, so
   * the copy has null, true and 0 for them.
   */
  ServiceConfig(ServiceConfig s) {
    this.featureStr = s.featureStr;
    this.logFile = s.logFile;
    this.shutdownCMD = s.shutdownCMD;
    this.startupCMD = s.startupCMD;
    this.testClass = s.testClass;
    this.testTime = s.testTime;
    this.port = s.port;
    this.host = s.host;
    this.timeout = s.timeout;
    this.tries = s.tries;
    this.stream = s.stream;
    this.resLength = s.resLength;
    this.resStreams = s.resStreams;
  }

  /**
   * Like the copy constructor, this leaves commonConfig unset, autoRestart true and startWait 0.
   */
  static ServiceConfig getServiceConfig(String featureStr, String logFile,
                                        String shutdownCMD, String startupCMD,
                                        String testClass, int testTime,
                                        int port, String host, int timeout,
                                        int tries, byte[] stream,
                                        int resLength, byte[][] resStreams) {
    ServiceConfig s = new ServiceConfig();
    s.featureStr = featureStr;
    s.logFile = logFile;
    s.shutdownCMD = shutdownCMD;
    s.startupCMD = startupCMD;
    s.testClass = testClass;
    s.testTime = testTime;
    s.port = port;
    s.host = host;
    // Unlike parse, this stores the timeout as given, with no conversion from seconds to
    // milliseconds.
    s.timeout = timeout;
    s.tries = tries;
    s.stream = stream;
    s.resLength = resLength;
    s.resStreams = resStreams;
    return s;
  }

  boolean getAutoRestart() {
    return autoRestart;
  }

  long getStartWait() {
    return startWait;
  }

  int getResLength() {
    return resLength;
  }

  byte[][] getResStreams() {
    return resStreams;
  }

  CommonServiceConfig getCommonConfig() {
    return this.commonConfig;
  }

  void setFeatureStr(String featureStr) {
    this.featureStr = featureStr;
  }

  String getFeatureStr() {
    return this.featureStr;
  }

  void setLogFile(String logFile) {
    this.logFile = logFile;
  }

  String getLogFile() {
    return this.logFile;
  }

  void setShutdownCMD(String shutdownCMD) {
    this.shutdownCMD = shutdownCMD;
  }

  String getShutdownCMD() {
    return this.shutdownCMD;
  }

  void setStartupCMD(String startupCMD) {
    this.startupCMD = startupCMD;
  }

  String getStartupCMD() {
    return this.startupCMD;
  }

  void setTestClass(String testClass) {
    this.testClass = testClass;
  }

  String getTestClass() {
    return this.testClass;
  }

  void setTestTime(int testTime) {
    this.testTime = testTime;
  }

  int getTestTime() {
    return this.testTime;
  }

  void setPort(int port) {
    this.port = port;
  }

  int getPort() {
    return this.port;
  }

  void setHost(String host) {
    this.host = host;
  }

  String getHost() {
    return this.host;
  }

  void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  long getTimeout() {
    return this.timeout;
  }

  void setTries(int tries) {
    this.tries = tries;
  }

  int getTries() {
    return this.tries;
  }

  void setStream(byte[] stream) {
    this.stream = stream;
  }

  byte[] getStream() {
    return this.stream;
  }

  /**
   * resLength, resStreams, commonConfig, autoRestart and startWait are not part of the hash or
   * equals.
   */
  public int hashCode() {
    int hashCode = 0;
    if (featureStr != null) {
      hashCode = hashCode * 17 + (featureStr.hashCode() * 17 + 37);
    }

    if (logFile != null) {
      hashCode = hashCode * 17 + (logFile.hashCode() * 17 + 37);
    }

    if (shutdownCMD != null) {
      hashCode = hashCode * 17 + (shutdownCMD.hashCode() * 17 + 37);
    }

    if (startupCMD != null) {
      hashCode = hashCode * 17 + (startupCMD.hashCode() * 17 + 37);
    }

    if (testClass != null) {
      hashCode = hashCode * 17 + (testClass.hashCode() * 17 + 37);
    }

    // testTime, port, timeout and tries contribute even when 0, while object fields are skipped
    // when null.
    hashCode = hashCode * 17 + (testTime * 17 + 37);

    hashCode = hashCode * 17 + (port * 17 + 37);

    if (host != null) {
      hashCode = hashCode * 17 + (host.hashCode() * 17 + 37);
    }

    // timeout is a long, so this term is computed in long, and the cast keeps the low 32 bits.
    hashCode = (int) (hashCode * 17 + (timeout * 17 + 37));
    hashCode = hashCode * 17 + (tries * 17 + 37);
    if (stream != null) {
      // Arrays.hashCode hashes the stream's contents, which matches the Arrays.equals check in
      // equals.
      hashCode = hashCode * 17 + (Arrays.hashCode(stream) * 17 + 37);
    }

    return hashCode;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    else if (obj instanceof ServiceConfig) {
      ServiceConfig s = (ServiceConfig) obj;
      // Each reference field matches when both are null or equals agrees; primitive fields are
      // compared directly.
      if ( (featureStr != null && !featureStr.equals(s.featureStr)) || (featureStr == null && s.featureStr != null)) {
        return false;
      }

      if ( (logFile != null && !logFile.equals(s.logFile)) || (logFile == null && s.logFile != null)) {
        return false;
      }

      if ( (shutdownCMD != null && !shutdownCMD.equals(s.shutdownCMD)) ||
          (shutdownCMD == null && s.shutdownCMD != null)) {
        return false;
      }

      if ( (startupCMD != null && !startupCMD.equals(s.startupCMD)) ||
          (startupCMD == null && s.startupCMD != null)) {
        return false;
      }

      if ( (testClass != null && !testClass.equals(s.testClass)) || (testClass == null && s.testClass != null)) {
        return false;
      }

      if (testTime != s.testTime) {
        return false;
      }

      if (port != s.port) {
        return false;
      }

      if ( (host != null && !host.equals(s.host)) || (host == null && s.host != null)) {
        return false;
      }

      if (timeout != s.timeout) {
        return false;
      }

      if (tries != s.tries) {
        return false;
      }

      // Arrays.equals compares contents and treats two null streams as equal.
      if (!Arrays.equals(stream, s.stream)) {
        return false;
      }

      return true;
    }
    else {
      return false;
    }
  }

  public String toString() {

    StringBuffer buf = new StringBuffer();
    buf.append("ServiceConfig{\n");

    if (featureStr != null) {
      buf.append("featureStr:" + featureStr + "\n");
    }
    else {
      buf.append("featureStr:null\n");
    }

    if (logFile != null) {
      buf.append("logFile:" + logFile + "\n");
    }
    else {
      buf.append("logFile:null\n");
    }

    if (shutdownCMD != null) {
      buf.append("shutdownCMD:" + shutdownCMD + "\n");
    }
    else {
      buf.append("shutdownCMD:null\n");
    }

    if (startupCMD != null) {
      buf.append("startupCMD:" + startupCMD + "\n");
    }
    else {
      buf.append("startupCMD:null\n");
    }

    if (testClass != null) {
      buf.append("testClass:" + testClass + "\n");
    }
    else {
      buf.append("testClass:null\n");
    }
    buf.append("TestTime:" + testTime + "\n");

    buf.append("port:" + port + "\n");

    if (host != null) {
      buf.append("host:" + host + "\n");
    }
    else {
      buf.append("host:null\n");
    }

    buf.append("timeout:" + timeout + "\n");

    buf.append("tries:" + tries + "\n");

    if (stream != null) {
      // The array's own toString gives its type and identity hash, not its bytes.
      buf.append("stream:" + stream.toString() + "\n");
    }
    else {
      buf.append("stream:null\n");
    }

    buf.append("}\n");
    return buf.toString();
  }
}
