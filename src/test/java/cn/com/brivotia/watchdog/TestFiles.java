/*
 * Writes the files the watchdog tests load and watches the console. config wraps a body in the
 * mandatory WatchDog elements, load writes and parses it in one step, and waitFor polls the
 * captured output from an offset.
 */
package cn.com.brivotia.watchdog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * The tests' files and console: watchdog configs with every mandatory root element, scripts, and
 * System.out caught in a buffer.
 */
class TestFiles {
	static String config(String hardwareCmd, String cpuCmd, String body) {
		// ReloadTime 1 is read as 1000 ms; the hardware and CPU commands come from the caller,
		// since some tests assert on their output.
		return "<WatchDog><LogFile>logs/test-system.log</LogFile><ReloadTime>1</ReloadTime>"
				+ "<LogTime>60</LogTime><SYSStatCMD>echo sys</SYSStatCMD>"
				+ "<HARDWARECMD>" + hardwareCmd + "</HARDWARECMD><LEDCPUCMD>" + cpuCmd + "</LEDCPUCMD>"
				+ "<CPUStatCMD>echo cpu</CPUStatCMD><MEMStatCMD>echo mem</MEMStatCMD>"
				+ "<HDStatCMD>echo hd</HDStatCMD><NetStatCMD>echo net</NetStatCMD>"
				+ "<ThreadCountCMD>echo threads</ThreadCountCMD><PSCMD>ps -ef</PSCMD>"
				+ body + "</WatchDog>";
	}

	static File write(File file, String text) throws Exception {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		// Every file is marked executable, so a script such as bin/hw.sh can be run as a command.
		file.setExecutable(true);
		return file;
	}

	static WatchDogConfig load(File file, String body) throws Exception {
		WatchDogConfig config = new WatchDogConfig();
		config.load(write(file, config("echo hw", "echo 0", body)).getPath());
		return config;
	}

	static ByteArrayOutputStream captureOut() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush puts each println into the buffer at once, so waitFor sees it without delay.
		System.setOut(new PrintStream(out, true));
		return out;
	}

	/** Whether the text shows up in what was printed after mark, within ms. */
	static boolean waitFor(ByteArrayOutputStream out, int mark, String text, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (out.toString().substring(mark).contains(text))
				return true;
			Thread.sleep(50);
		}
		return false;
	}
}
