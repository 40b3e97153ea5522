/*
 * Parses the monitor's XML file into the logger config and a list of collector configs. It opens
 * the file, builds a DOM with entity expansion turned off, and hands each element to its config
 * class. The stream is closed whether or not parsing succeeds.
 */
package cn.com.brivotia.watchdog.sysinfo.config;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SysInfoMonitorConfig {
	private LoggerConfig lc;
	@SuppressWarnings("unchecked")
	private ArrayList collectorConfigs;
	
	@SuppressWarnings("unchecked")
	public static SysInfoMonitorConfig parse(String file) throws Exception {
		SysInfoMonitorConfig simc = new SysInfoMonitorConfig();
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities from the config file
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setXIncludeAware(false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Element root = db.parse(in).getDocumentElement();
			// getElementsByTagName searches at any depth. The first Logger element is required,
			// because LoggerConfig reads its children.
			Element e = (Element)root.getElementsByTagName("Logger").item(0);
			simc.lc = LoggerConfig.parse(e);
			NodeList nl = root.getElementsByTagName("Collectors");
			// Only the first Collectors element is read. collectorConfigs stays null when there
			// are no Collectors or no Collector elements, and SysInfoMonitor then starts no
			// threads.
			if (nl != null && nl.getLength() > 0) {
				e = (Element)nl.item(0);
				nl = e.getElementsByTagName("Collector");
				if (nl != null && nl.getLength() > 0) {
					simc.collectorConfigs = new ArrayList();
					int length = nl.getLength();
					for (int i = 0; i < length; i++) {
						e = (Element)nl.item(i);
						simc.collectorConfigs.add(CollectorConfig.parse(e));
					}
				}
			}
			
			return simc;
		} finally {
			// A failure on close is ignored so that it cannot hide the parse result or a parse
			// exception.
			try { if (in != null) in.close(); } catch (Exception e) {}
		}
	}

	public LoggerConfig getLoggerConfig() {
		return lc;
	}

	public void setLoggerConfig(LoggerConfig lc) {
		this.lc = lc;
	}

	public ArrayList getCollectorConfigs() {
		return collectorConfigs;
	}

	public void setCollectorConfigs(ArrayList collectors) {
		this.collectorConfigs = collectors;
	}
	
	
}
