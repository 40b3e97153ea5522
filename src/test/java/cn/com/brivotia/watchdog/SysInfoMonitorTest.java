/*
 * Loads a SysInfoMonitor config whose collector writes both to a local log file and to a UDP
 * socket on a free loopback port that plays the syslog server. It then checks that the first run
 * reaches both.
 */
package cn.com.brivotia.watchdog;

import static org.junit.Assert.*;

import cn.com.brivotia.watchdog.sysinfo.SysInfoMonitor;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;

import org.junit.Test;

public class SysInfoMonitorTest {
	@Test
	public void collectorWritesLocalLogAndSyslog() throws Exception {
		// Port 0 picks a free port, and the 10 s timeout makes receive throw rather than hang if
		// nothing arrives.
		DatagramSocket syslog = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		syslog.setSoTimeout(10000);
		File log = new File("logs/monitor-test.log");
		log.delete();
		TestFiles.write(new File("conf/sysinfomonitor.xml"), "<SysInfoMonitor><Logger><LocalLogger file=\""
				+ log + "\" size=\"1MB\" rollback=\"1\"/><SysLogger server=\"localhost:" + syslog.getLocalPort()
				+ "\" facility=\"LOCAL0\"/></Logger><Collectors>"
				+ "<Collector command=\"echo collected\" interval=\"60\" opensyslog=\"yes\"/></Collectors></SysInfoMonitor>");
		SysInfoMonitor sim = new SysInfoMonitor();
		sim.load();

		DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
		syslog.receive(p);
		// facility LOCAL0, level INFO, then the host name and the command's output
		assertEquals("<134>" + InetAddress.getLocalHost().getHostName() + " collected",
				new String(p.getData(), 0, p.getLength()).trim());
		// The file write may lag the datagram, so the log is polled for up to 5 s.
		for (int i = 0; i < 50 && !(log.exists() && new String(Files.readAllBytes(log.toPath())).contains("collected")); i++)
			Thread.sleep(100);
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("collected"));
		sim.stop();
		syslog.close();
	}
}
