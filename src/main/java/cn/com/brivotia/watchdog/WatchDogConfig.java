/*
 * Reads the watchdog XML configuration: command strings, the system section, a common section that
 * each Service element is parsed against, the LED monitor section and an SSL element. load sets
 * lock for the whole parse, and servicesCount, getService and getSysConf busy-wait while it is
 * set, so readers in other threads see a finished load. equals, hashCode and toString consider
 * only the services and the system config.
 */
package cn.com.brivotia.watchdog;

import com.util.Utils;

import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

class WatchDogConfig
{
  private Vector services;
  private SysConfig sysConf;
  private SSLConfig sslConf;
  /**
   * Set for the duration of load; if load throws partway, it stays set until unlock is called.
   */
  private boolean lock = false;
  
  private LedMonitorConfig lmc;
  
  WatchDogConfig() {}
  
  void unlock()
  {
    this.lock = false;
  }
  
  private String hardWareCMD;
  
  private String cpuCMD;
  private String powerCMD;
  
  void load(String file)
    throws Exception
  {
    this.lock = true;
    
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // do not resolve external entities while reading the configuration
    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    dbf.setXIncludeAware(false);
    dbf.setExpandEntityReferences(false);

    DocumentBuilder db = dbf.newDocumentBuilder();
    // DocumentBuilder.parse(String) takes the argument as a URI.
    Document doc = db.parse(file);
    
    Element e = doc.getDocumentElement();
    // HARDWARECMD and LEDCPUCMD must each exist and begin with a text node, otherwise load throws.
    Element hcmd = (Element)e.getElementsByTagName("HARDWARECMD").item(0);
    this.hardWareCMD = ((Text)hcmd.getFirstChild()).getNodeValue();
    SysDogLogger.sysLog2Screen("HARDWARECMD:" + this.hardWareCMD);
    Element ecpucmd = (Element)e.getElementsByTagName("LEDCPUCMD").item(0);
    this.cpuCMD = ((Text)ecpucmd.getFirstChild()).getNodeValue();
    SysDogLogger.sysLog2Screen("cpuCMD:" + this.cpuCMD);
    this.powerCMD = getPowerCMD(e);
    
    this.sysConf = SysConfig.parse(e);
    CommonServiceConfig csc = CommonServiceConfig.parse(e);
    this.lmc = LedMonitorConfig.parse(e);
    // Services are appended, so loading into an object that already has services adds to them
    // rather than replacing them.
    NodeList nl = e.getElementsByTagName("Service");
    if (!Utils.checkNull(nl))
    {
      int size = nl.getLength();
      for (int i = 0; i < size; i++)
      {
        ServiceConfig service = ServiceConfig.parse((Element)nl.item(i), csc);
        
        addService(service);
      }
    }
    nl = e.getElementsByTagName("SSL");
    if (!Utils.checkNull(nl)) {
      // Only the first SSL element is parsed.
      this.sslConf = SSLConfig.parse((Element)nl.item(0));
    }
    this.lock = false;
  }
  
  private String getPowerCMD(Element e)
    throws Exception
  {
    NodeList nl = e.getElementsByTagName("PowerCMD");
    if (!Utils.checkNull(nl))
    {
      Element cmdE = (Element)nl.item(0);
      // The text is stored in the field as well as returned to load.
      this.powerCMD = ((Text)cmdE.getFirstChild()).getNodeValue();
    }
    SysDogLogger.sysLog2Screen("powerCMD:" + this.powerCMD);
    return this.powerCMD;
  }
  
  /**
   * Shares the services vector and system config with w by reference; the SSL, LED and command
   * settings stay unset.
   */
  WatchDogConfig(WatchDogConfig w)
  {
    this.services = w.services;
    this.sysConf = w.sysConf;
  }
  
  static WatchDogConfig getWatchDogConfig(Vector services, SysConfig sysConf)
  {
    // Builds a config that holds only the given services and system config, by reference.
    WatchDogConfig w = new WatchDogConfig();
    w.services = services;
    w.sysConf = sysConf;
    return w;
  }
  
  SSLConfig getSSLConfig()
  {
    return this.sslConf;
  }
  
  LedMonitorConfig getLedMonitorConfig()
  {
    return this.lmc;
  }
  
  int servicesCount()
  {
    // Busy-waits while a load is in progress.
    while (this.lock) {}
    return this.services == null ? 0 : this.services.size();
  }
  
  ServiceConfig getService(int i)
  {
    while (this.lock) {}
    return (ServiceConfig)this.services.get(i);
  }
  
  void addService(ServiceConfig sc)
  {
    if (this.services == null) {
      // The vector is created on first add, so servicesCount reports 0 until then.
      this.services = new Vector();
    }
    this.services.add(sc);
  }
  
  void setServices(Vector services)
  {
    this.services = services;
  }
  
  Vector getServices()
  {
    return this.services;
  }
  
  void setSysConf(SysConfig sysConf)
  {
    this.sysConf = sysConf;
  }
  
  SysConfig getSysConf()
  {
    while (this.lock) {}
    return this.sysConf;
  }
  
  void setHardWareCMD(String hardWareCMD)
  {
    this.hardWareCMD = hardWareCMD;
  }
  
  String getHardWareCMD()
  {
    return this.hardWareCMD;
  }
  
  String getCPUCMD()
  {
    return this.cpuCMD;
  }
  
  String getPowerCMD()
  {
    return this.powerCMD;
  }
  
  public int hashCode()
  {
    int hashCode = 0;
    if (this.services != null) {
      // Each present field scales the running value by 17 and adds 17 times its hash plus 37. For
      // example, a services hash of 2 with no sysConf gives 0*17 + 2*17 + 37 = 71.
      hashCode = hashCode * 17 + this.services.hashCode() * 17 + 37;
    }
    if (this.sysConf != null) {
      hashCode = hashCode * 17 + this.sysConf.hashCode() * 17 + 37;
    }
    return hashCode;
  }
  
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj instanceof WatchDogConfig)
    {
      WatchDogConfig w = (WatchDogConfig)obj;
      // Two nulls match; a null on one side only makes the configs unequal.
      if (((this.services != null) && (!this.services.equals(w.services))) || ((this.services == null) && (w.services != null))) {
        return false;
      }
      if (((this.sysConf != null) && (!this.sysConf.equals(w.sysConf))) || ((this.sysConf == null) && (w.sysConf != null))) {
        return false;
      }
      return true;
    }
    return false;
  }
  
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("WatchDogConfig{\n");
    if (this.services != null) {
      buf.append("services:" + this.services.toString() + "\n");
    } else {
      buf.append("services:null\n");
    }
    if (this.sysConf != null) {
      buf.append("sysConf:" + this.sysConf.toString() + "\n");
    } else {
      buf.append("sysConf:null\n");
    }
    buf.append("}\n");
    
    return buf.toString();
  }
}
