/*
 * Calls Startup both as the command-line tool and as the long-running service. The service test
 * writes a hardware script and two configs, then runs start on a daemon thread. It polls the
 * platform MBean server until HardWareInfo is published with the power status. It then moves the
 * config's modified time to force a reload and counts collector log lines to check that a single
 * collector keeps running.
 */
package cn.com.brivotia.watchdog;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * The entry point, run in the test's working folder (Maven's target/test-run).
 */
public class StartupTest {
	@Test
	public void commandLineTools() throws Exception {
		ByteArrayOutputStream out = TestFiles.captureOut();
		Startup.main(new String[] { "enb64", "hello" });
		Startup.main(new String[] { "testcmd", "echo hi" });
		// Each main call prints the version first; "aGVsbG8=" is "hello" encoded, and echo's
		// output "hi\n" is followed by one more newline.
		assertEquals(Startup.version + "\naGVsbG8=\n" + Startup.version + "\nhi\n\n", out.toString());
	}

	private static int ticks(File log) throws Exception {
		int n = 0;
		for (String line : Files.readAllLines(log.toPath()))
			if (line.contains("tick"))
				n++;
		return n;
	}

	@Test
	public void startPublishesFiguresAndReloads() throws Exception {
		File log = new File("logs/startup-sysinfo.log");
		log.delete();
		TestFiles.write(new File("conf/sysinfomonitor.xml"), "<SysInfoMonitor><Logger><LocalLogger file=\""
				+ log + "\" size=\"1MB\" rollback=\"1\"/></Logger><Collectors>"
				+ "<Collector command=\"echo tick\" interval=\"1\" opensyslog=\"no\"/></Collectors></SysInfoMonitor>");
		// The asserted TotalMem 2000.0, TotalDiskSize 4000 and FreeDisk 3000 equal 2048000,
		// 4096000 and 3072000 divided by 1024, and MemPercent 50.0 is 1024000 out of 2048000.
		TestFiles.write(new File("bin/hw.sh"), "#!/bin/sh\nprintf '2048000\\n1024000\\n4096000\\n1024000\\n3072000\\nnow\\n'\n");
		final File conf = TestFiles.write(new File("conf/start.xml"), TestFiles.config("bin/hw.sh", "echo 42",
				"<PowerCMD>echo AC</PowerCMD><SSL><TrustStore>test-trust.jks</TrustStore>"
				+ "<TrustStorePasswd>secret</TrustStorePasswd></SSL>"));
		final Startup[] started = new Startup[1];
		Thread t = new Thread() {
			public void run() {
				started[0] = new Startup();
				started[0].start(conf.getPath());
			}
		};
		t.setDaemon(true);
		t.start();

		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName("cn.com.brivotia.watchdog:type=HardWareInfo");
		// Polls for up to 30 s, because registration and the first power reading happen on the
		// start thread.
		for (int i = 0; i < 300 && !(server.isRegistered(name) && "AC".equals(server.getAttribute(name, "PowerStatus"))); i++)
			Thread.sleep(100);
		assertEquals("AC", server.getAttribute(name, "PowerStatus"));
		assertEquals("2000.0", server.getAttribute(name, "TotalMem"));
		assertEquals("50.0", server.getAttribute(name, "MemPercent"));
		assertEquals("4000", server.getAttribute(name, "TotalDiskSize"));
		assertEquals(3000, server.getAttribute(name, "FreeDisk"));
		assertEquals(42, server.getAttribute(name, "CpuPercent"));
		assertEquals("test-trust.jks", System.getProperty("javax.net.ssl.trustStore"));

		DogWaker firstWaker = started[0].dw;
		// With ReloadTime 1 the changed time is seen within seconds; the loop waits up to 10 s for
		// a new DogWaker.
		conf.setLastModified(conf.lastModified() + 5000);
		for (int i = 0; i < 100 && started[0].dw == firstWaker; i++)
			Thread.sleep(100);
		assertNotSame("the dogs are rebuilt", firstWaker, started[0].dw);
		assertTrue(started[0].dw.isAlive());

		// After 1.5 s to settle, 5 s at interval 1 gives about five tick lines, while a second
		// collector would give about ten.
		Thread.sleep(1500);
		int before = ticks(log);
		Thread.sleep(5000);
		int lines = ticks(log) - before;
		assertTrue("one collector line a second, not two: " + lines, lines >= 3 && lines <= 7);
	}
}
