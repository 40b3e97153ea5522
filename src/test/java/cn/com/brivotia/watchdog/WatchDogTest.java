/*
 * Runs a WatchDog against a real shell script in a temporary folder. runDog writes a Service whose
 * StartupCMD is the script, wakes the dog through a DogPool and waits for it to end, and starts()
 * counts how often the script ran. The cases cover a missing process, a TCP probe served by a
 * local socket, a failing TestClass and DogWaker timetable removal.
 */
package cn.com.brivotia.watchdog;

import static org.junit.Assert.*;

import com.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The service dog as DogWaker runs it: built from a parsed Service and woken through the pool,
 * against a real process started by a StartupCMD script.
 */
public class WatchDogTest {
	/** A TestClass that fails on its first call and passes after. */
	public static class FailOnce implements ServiceTester {
		/**
		 * Static so the count is shared by every instance made from the class name; it is not
		 * reset between tests.
		 */
		static final AtomicInteger calls = new AtomicInteger();

		public Boolean test(String host, String port) {
			// The first call sees 0 and fails; every later call sees 1 or more and passes.
			return calls.getAndIncrement() > 0;
		}
	}

	private File dir;
	private String feature;
	private String startup;

	@Before
	public void makeService() throws Exception {
		dir = Files.createTempDirectory("wd").toFile();
		// nanoTime keeps the name apart from other runs, so FeatureStr, the ps search and the
		// pkill pattern match this test's script.
		feature = "svc" + System.nanoTime() + ".sh";
		// the background subshell keeps the script's command line, which ps shows with the feature
		File script = TestFiles.write(new File(dir, feature), "echo start >> " + dir + "/starts\n"
				+ "(while :; do sleep 1; done) >/dev/null 2>&1 &\n");
		startup = "sh " + script.getPath();
	}

	@After
	public void stopService() {
		// Stops the looping background subshell, which would otherwise outlive the test.
		WDUtils.executeCommand("pkill -f " + feature);
	}

	private int starts() throws Exception {
		File f = new File(dir, "starts");
		// Each run of the script appends one "start" line, so the line count is the number of
		// starts.
		return f.exists() ? Files.readAllLines(f.toPath()).size() : 0;
	}

	private void runDog(String elements) throws Exception {
		WatchDogConfig config = TestFiles.load(new File(dir, "wd.xml"), "<Service><FeatureStr>" + feature
				+ "</FeatureStr><ServiceLog>" + dir + "/service.log</ServiceLog><ShutdownCMD>kill</ShutdownCMD>"
				+ "<StartupCMD>" + startup + "</StartupCMD><TestTime>1</TestTime><StartWait>1</StartWait>"
				+ elements + "</Service>");
		WatchDog dog = new WatchDog(config.getService(0));
		DogPool pool = new DogPool();
		pool.putDog(feature, dog);
		pool.wakeupDog(feature);
		// Polls for up to 20 s for the dog to finish its check and any restart.
		for (int i = 0; i < 200 && dog.isAlive(); i++)
			Thread.sleep(100);
		assertFalse("the dog ends once the service passes", dog.isAlive());
	}

	@Test
	public void startsMissingProcess() throws Exception {
		runDog("");
		assertEquals(1, starts());
		assertTrue(WDUtils.executeCommand("ps -ef").contains(feature));
	}

	@Test
	public void probePassesOnExpectedReplyAndRestartsOnWrongOne() throws Exception {
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// Replies are used one per connection, in order. The first runDog gets the expected pong;
		// the second gets pang, restarts the service, and then passes on pong.
		final List<String> replies = new ArrayList<String>(java.util.Arrays.asList("pong", "pang", "pong"));
		final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
		Thread t = new Thread() {
			public void run() {
				try {
					while (!replies.isEmpty()) {
						Socket s = server.accept();
						InputStream in = s.getInputStream();
						byte[] request = new byte[4];
						Utils.readInputStream(in, request);
						requests.add(new String(request));
						s.getOutputStream().write(replies.remove(0).getBytes());
						s.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();
		String probe = "<Port>" + server.getLocalPort() + "</Port><Host>127.0.0.1</Host><Timeout>2</Timeout>"
				+ "<Tries>1</Tries><Stream>cGluZw==</Stream><ResLength>4</ResLength><ResStream>cG9uZw==</ResStream>";
		// Starting the service here makes the dog find it running and go straight to the probe, so
		// this start is the first one starts() counts.
		WDUtils.executeCommand(startup);

		runDog(probe);
		assertEquals(1, starts());
		assertEquals(Collections.singletonList("ping"), requests);

		runDog(probe);
		assertEquals("a wrong reply restarts the service", 2, starts());
		assertEquals(3, requests.size());
		server.close();
	}

	@Test
	public void wakerRemovesOnlyTheNamedTimetableAndSurvivesARemovalDuringAPass() throws Exception {
		DogPool pool = new DogPool();
		final DogWaker dw = new DogWaker(pool);
		final AtomicInteger wakeups = new AtomicInteger();
		// dog "a" takes "b" off the timetable while the waker is in the middle of its pass
		pool.putDog("a", new DogThread() {
			public void start() {
				// Only the first wakeup removes "b", so later passes run on a timetable already
				// without it.
				if (wakeups.getAndIncrement() == 0)
					dw.removeTimetable("b");
			}
		});
		dw.addTimetable(dw.getTimetable("a", 1));
		dw.addTimetable(dw.getTimetable("b", 1));
		dw.removeTimetable("none");
		assertTrue("an unknown name removes nothing", dw.contains("a") && dw.contains("b"));

		dw.start();
		// 2.5 s leaves room for a second pass, which wakeups >= 2 checks.
		Thread.sleep(2500);
		assertFalse(dw.contains("b"));
		assertTrue("the waker goes on: " + wakeups.get(), dw.isAlive() && wakeups.get() >= 2);
		dw.stop();

		DogWaker empty = new DogWaker(pool);
		empty.removeTimetable("a");
		assertFalse(empty.contains("a"));
	}

	@Test
	public void failingTestClassRestartsWhileAutoRestartIsOn() throws Exception {
		// Starting the service first means the second counted start is the dog's restart after the
		// failing first test.
		WDUtils.executeCommand(startup);
		runDog("<TestClass>" + FailOnce.class.getName() + "</TestClass><AutoRestart>on</AutoRestart>");
		assertEquals(2, starts());
		assertEquals(2, FailOnce.calls.get());
	}
}
