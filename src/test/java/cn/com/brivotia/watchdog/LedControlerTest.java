/*
 * Starts each LED controller on a daemon thread and watches the captured console for the LED lines
 * it prints. The fault test shares a sensor list with the running controller, then lowers one
 * reading and reloads the config with ischeck false. The run test changes the CPU figure in the
 * shared HardWareInfo and watches the blink pattern change.
 */
package cn.com.brivotia.watchdog;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The LED controllers against the LED driver stand-in, which prints each call on System.out.
 */
public class LedControlerTest {
	/**
	 * Captured once for the class, so each check reads only what was printed after a mark taken
	 * just before it.
	 */
	private static final ByteArrayOutputStream out = TestFiles.captureOut();

	private static String led(String runRegions, String ischeck) {
		// Every fan minimum is 1000 and the CPU maximum is 80, so the sensor readings decide
		// whether the fault LED lights.
		return "<Led><RunLed>" + runRegions + "</RunLed><LEDSENSORSCMD>cat sensors.txt</LEDSENSORSCMD>"
				+ "<FaultLed fan1MinRPM=\"1000\" fan2MinRPM=\"1000\" fan3MinRPM=\"1000\" cpuFanMinRPM=\"1000\""
				+ " cpuMaxTemp=\"80\" ischeck=\"" + ischeck + "\"/></Led>";
	}

	private static void startDaemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	@Test
	public void faultLedFollowsTheSensorLimits() throws Exception {
		String regions = "<Region min=\"0\" max=\"100\" brightTime=\"1000\" darkTime=\"1000\"/>";
		WatchDogConfig config = TestFiles.load(new File("conf/faultled.xml"), led(regions, "true"));
		// The asserted "45" comes back without the trailing space given here, so readings are
		// trimmed.
		ArrayList sensors = new ArrayList(Arrays.asList("2400", "2400", "2400", "0", "3000 ", "45 "));
		HardWareInfo info = new HardWareInfo();
		FaultLEDControler flc = new FaultLEDControler();
		flc.init(config, info, sensors);
		int mark = out.size();
		startDaemon(flc);
		assertTrue(TestFiles.waitFor(out, mark, "LED 0x10 off", 3000));
		assertFalse(out.toString().substring(mark).contains("LED 0x10 on"));
		assertEquals("2400", info.getFan2Speed());
		assertEquals("45", info.getCpuTemp());

		// A reading drops to 500, under the 1000 minimum; the controller reads this same list, so
		// no restart is needed.
		sensors.set(1, "500");
		mark = out.size();
		assertTrue("a fan under its minimum lights the LED", TestFiles.waitFor(out, mark, "LED 0x10 on", 5000));

		config.load(TestFiles.write(new File("conf/faultled.xml"),
				TestFiles.config("echo hw", "echo 0", led(regions, "false"))).getPath());
		mark = out.size();
		assertTrue("ischeck off keeps it out", TestFiles.waitFor(out, mark, "LED 0x10 off", 5000));
		// Waits 2.5 s so that a later pass lighting the LED would be caught.
		Thread.sleep(2500);
		assertFalse(out.toString().substring(mark).contains("LED 0x10 on"));
	}

	@Test
	public void runLedBlinksByCpuRegion() throws Exception {
		WatchDogConfig config = TestFiles.load(new File("conf/runled.xml"), led(
				"<Region min=\"0\" max=\"50\" brightTime=\"100\" darkTime=\"100\"/>"
				+ "<Region min=\"51\" max=\"100\" brightTime=\"-1\" darkTime=\"0\"/>", "true"));
		HardWareInfo info = new HardWareInfo();
		info.setCpuPercent(0);
		RunLEDControler rlc = new RunLEDControler();
		rlc.init(config, info);
		int mark = out.size();
		startDaemon(rlc);
		assertTrue(TestFiles.waitFor(out, mark, "LED 0x08 on", 1000));
		assertTrue("an idle board blinks", TestFiles.waitFor(out, mark, "LED 0x08 off", 1000));

		info.setCpuPercent(80);
		// Gives the controller time to finish its current 100 ms blink before the mark is taken.
		Thread.sleep(500);
		mark = out.size();
		assertTrue(TestFiles.waitFor(out, mark, "LED 0x08 on", 1500));
		Thread.sleep(1500);
		assertFalse("bright time -1 keeps it on", out.toString().substring(mark).contains("LED 0x08 off"));
	}
}
