/*
 * Writes watchdog configs through TestFiles and checks the values, units and defaults they parse
 * to. It then checks that a missing mandatory element, a non-numeric number and bad Base64 each
 * raise their exception with the element's name in the message.
 */
package cn.com.brivotia.watchdog;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class WatchDogConfigTest {
	/**
	 * Stream reads back as the bytes of "ping" and the second ResStream as "pang", as the asserts
	 * below show.
	 */
	private static final String PROBE = "<Port>8080</Port><Host>127.0.0.1</Host><Timeout>3</Timeout>"
			+ "<Tries>2</Tries><Stream>cGluZw==</Stream><ResLength>4</ResLength>"
			+ "<ResStream>cG9uZw==</ResStream><ResStream>cGFuZw==</ResStream>";

	private static String service(String feature, String elements) {
		return "<Service><FeatureStr>" + feature + "</FeatureStr><ShutdownCMD>kill</ShutdownCMD>"
				+ "<StartupCMD>bin/start.sh</StartupCMD>" + elements + "</Service>";
	}

	@Test
	public void loadsValuesAndUnits() throws Exception {
		WatchDogConfig c = TestFiles.load(new File("conf/full.xml"), "<PowerCMD>echo AC</PowerCMD>"
				+ service("probed", "<TestTime>30</TestTime><AutoRestart>yes</AutoRestart>" + PROBE)
				+ service("plain", "<TestTime>10</TestTime><AutoRestart>ON</AutoRestart><StartWait>5</StartWait>")
				+ "<SSL><TrustStore>trust.jks</TrustStore><TrustStorePasswd>secret</TrustStorePasswd></SSL>");

		// Seconds are stored as milliseconds: ReloadTime 1 gives 1000 and Timeout 3 gives 3000,
		// while LogTime and TestTime keep the numbers as written.
		assertEquals(1000, c.getSysConf().getReloadTime());
		assertEquals(60, c.getSysConf().getLogTime());
		assertEquals("echo AC", c.getPowerCMD());
		// No Led element leaves the LED config null.
		assertNull(c.getLedMonitorConfig());
		assertEquals("trust.jks", c.getSSLConfig().getTrustStore());
		assertNull(c.getSSLConfig().getKeyStore());
		assertEquals(2, c.servicesCount());

		ServiceConfig probed = c.getService(0);
		assertEquals("ps -ef", probed.getCommonConfig().getPSCMD());
		assertEquals(30, probed.getTestTime());
		assertEquals(8080, probed.getPort());
		assertEquals(3000, probed.getTimeout());
		assertArrayEquals("ping".getBytes(), probed.getStream());
		assertEquals(2, probed.getResStreams().length);
		assertArrayEquals("pang".getBytes(), probed.getResStreams()[1]);
		// No StartWait is given here, yet it reads 2000, while the plain service's 5 becomes 5000.
		assertEquals(2000, probed.getStartWait());
		// AutoRestart "yes" reads false, while "ON" below reads true.
		assertFalse(probed.getAutoRestart());

		ServiceConfig plain = c.getService(1);
		// Without probe elements, Port reads 0 and Stream null.
		assertEquals(0, plain.getPort());
		assertNull(plain.getStream());
		assertEquals(5000, plain.getStartWait());
		assertTrue(plain.getAutoRestart());
	}

	@Test
	public void rejectsMissingAndWrongValues() throws Exception {
		try {
			// This Service has no StartupCMD, and the message must name it.
			TestFiles.load(new File("conf/missing.xml"),
					"<Service><FeatureStr>x</FeatureStr><ShutdownCMD>kill</ShutdownCMD><TestTime>1</TestTime></Service>");
			fail("StartupCMD is mandatory");
		} catch (ConfigNotFoundException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("StartupCMD"));
		}
		try {
			TestFiles.load(new File("conf/wrong.xml"), service("x", "<TestTime>abc</TestTime>"));
			fail("TestTime must be a number");
		} catch (WrongConfigTypeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("TestTime"));
		}
		try {
			TestFiles.load(new File("conf/badstream.xml"),
					service("x", "<TestTime>1</TestTime>" + PROBE.replace("cGluZw==", "not base64!")));
			fail("Stream must be base64");
		} catch (WrongConfigTypeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Stream"));
		}
	}
}
