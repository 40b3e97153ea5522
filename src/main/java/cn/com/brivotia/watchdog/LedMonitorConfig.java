/*
 * Holds the run-LED blink regions, the sensor command and the fault thresholds read from an XML
 * element, with defaults that apply until parse overwrites them. parse builds an instance from the
 * DOM, and the package-private getters hand the values to callers. getItemList and setItemList
 * copy the list, so the stored list cannot be changed through them, but the region objects inside
 * are shared.
 */
package cn.com.brivotia.watchdog;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LedMonitorConfig {
  private String ledSensorsCMD = "";
  /**
   * Stays null when no Region element is found, so callers must treat null as no regions.
   */
  private ArrayList itemList = null;
  private int fan1MinRPM = 6000;
  private int fan2MinRPM = 6000;
  private int fan3MinRPM = 6000;
  /**
   * Keeps -1 when FaultLed has no fan4MinRPM value, unlike fan1-3 and cpuFanMinRPM, which parse
   * must read.
   */
  private int fan4MinRPM = -1;
  private int cpuFanMinRPM = 6000;
  private float cpuMaxTemp = 80;
  /**
   * Changes only when the ischeck attribute is non-empty; otherwise it stays false.
   */
  private boolean ischeck=false;
  
  /**
   * Returns null when no Led element exists; otherwise Region, LEDSENSORSCMD and FaultLed are
   * searched under parent, not under the Led element, and a missing LEDSENSORSCMD or FaultLed
   * throws a NullPointerException.
   */
  static LedMonitorConfig parse(Element parent)throws ConfigNotFoundException {
	  NodeList list = parent.getElementsByTagName("Led");
	  LedMonitorConfig lmc = null;

	  if (list != null && list.getLength() > 0) {
		  lmc = new LedMonitorConfig();
		  
		  NodeList regions = parent.getElementsByTagName("Region");
		  int size = regions.getLength();
		  if (size > 0) {
			  lmc.itemList = new ArrayList();
			  // These starting values are overwritten on every pass, because all four attributes
			  // are parsed for each Region; a missing attribute gives an empty string and so a
			  // NumberFormatException.
			  int min = 0;	
			  int max = 100;
			  long brightTime = 1000;
			  long darkTime = 1000;
			  // Regions keep document order, which matters because RunLEDControler uses the first
			  // region whose range holds the CPU value.
			  for (int i = 0; i < size; i++) {
				  Element regionElement = (Element) regions.item(i);
				  min = Integer.parseInt(regionElement.getAttribute("min").trim());
				  max = Integer.parseInt(regionElement.getAttribute("max").trim());
				  brightTime = Long.parseLong(regionElement.getAttribute("brightTime").trim());
				  darkTime = Long.parseLong(regionElement.getAttribute("darkTime").trim());			  
				  
				  RunLedStatusRegion region = new RunLedStatusRegion();
				  region.setMin(min);
				  region.setMax(max);
				  region.setBrightTime(brightTime);
				  region.setDarkTime(darkTime);
				  
				  lmc.itemList.add(region);
			  }
		  }
		  
		  Element ledSensorsCmd = (Element) parent.getElementsByTagName("LEDSENSORSCMD").item(0);
		  lmc.ledSensorsCMD = ledSensorsCmd.getTextContent();
		  Element faultLed = (Element)  parent.getElementsByTagName("FaultLed").item(0);
		  lmc.fan1MinRPM = Integer.parseInt(faultLed.getAttribute("fan1MinRPM").trim());
		  lmc.fan2MinRPM = Integer.parseInt(faultLed.getAttribute("fan2MinRPM").trim());
		  lmc.fan3MinRPM = Integer.parseInt(faultLed.getAttribute("fan3MinRPM").trim());
		  // An empty fan4MinRPM keeps the default -1, while the other FaultLed attributes must
		  // parse as numbers.
		  String tmp = faultLed.getAttribute("fan4MinRPM");
		  if (tmp != null && !"".equals(tmp))
			  lmc.fan4MinRPM = Integer.parseInt(tmp.trim());
		  lmc.cpuFanMinRPM = Integer.parseInt(faultLed.getAttribute("cpuFanMinRPM").trim());
		  lmc.cpuMaxTemp = Float.parseFloat(faultLed.getAttribute("cpuMaxTemp").trim());
		  String ischeck = faultLed.getAttribute("ischeck");
		  if(ischeck != null && !"".equals(ischeck)){ 
			  // The comparison is case-sensitive, so "TRUE" or "Yes" sets false.
			  if(ischeck.equals("true") || ischeck.equals("yes"))
				  lmc.ischeck = true;
			  else
				  lmc.ischeck = false;
		  }
	  }
	  return lmc;
  }
  
  void setItemList(ArrayList itemList) {
    // Stores a shallow copy, so later changes to the caller's list do not reach this config; a
    // null argument throws a NullPointerException.
    this.itemList = (ArrayList)itemList.clone();
  }
  
  ArrayList getItemList() {
    // no Region elements configured
    if (itemList == null) {
      return null;
    }
    // The copy is shallow: callers may add or remove entries, but the RunLedStatusRegion objects
    // are the same ones held here.
    return (ArrayList)itemList.clone();
  }
  
  void setLedSensorsCMD(String ledSensorsCMD) {
    this.ledSensorsCMD = ledSensorsCMD;
  }
  
  String getLedSensorsCMD() {
    return ledSensorsCMD;
  }
  
  void setFan1MinRPM(int fan1MinRPM) {
    this.fan1MinRPM = fan1MinRPM;
  }
  
  int getFan1MinRPM() {
    return fan1MinRPM;
  }
  
  void setFan2MinRPM(int fan2MinRPM) {
    this.fan2MinRPM = fan2MinRPM;
  }
  
  int getFan2MinRPM() {
    return fan2MinRPM;
  }
  
  void setFan3MinRPM(int fan3MinRPM) {
    this.fan3MinRPM = fan3MinRPM;
  }
  
  int getFan3MinRPM() {
    return fan3MinRPM;
  }
  
  void setFan4MinRPM(int rpm) {
	    this.fan4MinRPM = rpm;
  }
  
  int getFan4MinRPM() {
	    return this.fan4MinRPM;
  }
  
  void setCpuFanMinRPM(int cpuFanMinRPM) {
    this.cpuFanMinRPM = cpuFanMinRPM;
  }
  
  int getCpuFanMinRPM() {
    return cpuFanMinRPM;
  }
  
  void setCpuMaxTemp(float cpuMaxTemp) {
    this.cpuMaxTemp = cpuMaxTemp;
  }
  
  float getCpuMaxTemp() {
    return cpuMaxTemp;
  }
  
  boolean isCheck(){
	  return ischeck;
  }
}
