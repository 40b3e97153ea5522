/*
 * Drives a fault LED from sensor readings. After init supplies the config, the shared HardWareInfo
 * and a sensor list, run loops forever at two-second intervals. Each pass reloads the thresholds
 * from the LED monitor config, reads and checks the sensors, and copies the readings into
 * HardWareInfo. It then turns LED bit 0x10 on with 1 when a check fails, or off with -1 when all
 * pass.
 */
package cn.com.brivotia.watchdog;

import java.util.ArrayList;
import java.util.Date;

public class FaultLEDControler implements Runnable {
	// 风扇的最低标准，如果设置为0，则认为不用检查
	int fan1MinRPM = 6000;
	int fan2MinRPM = 6000;
	int fan3MinRPM = 6000;
	int fan4MinRPM = 6000;
	int cpuFanMinRPM = 6000;
	/**
	 * A CPU temperature at or above this value counts as a fault.
	 */
	float cpuMaxTemp = 80;
	boolean ischeck = true;
	private DogLogger logger;
	private int checkRetry = 6;
	private WatchDogConfig config;

	/**
	 * init must run before run, because run dereferences config and checkSensors reads sensorsInfo
	 * and writes sysInfo.
	 */
	private HardWareInfo sysInfo;
	/**
	 * Read by index: entries 0-3 are fans 1-4, entry 4 is the CPU fan text and entry 5 the CPU
	 * temperature text. Each entry is parsed from its toString.
	 */
	private ArrayList sensorsInfo;

	public FaultLEDControler() {
		logger = new ServiceDogLogger("logs/faultled.log", "faultLed");
	}

	public void init(WatchDogConfig config, HardWareInfo sysInfo,
			ArrayList sensorsInfo) {
		this.config = config;
		this.sysInfo = sysInfo;
		this.sensorsInfo = sensorsInfo;
	}

	public void run() {
		logger.log("fault led controler start...");
		boolean status;
		LEDContral LC = new LEDContral();
		while (true) {

			fan1MinRPM = config.getLedMonitorConfig().getFan1MinRPM();
			fan2MinRPM = config.getLedMonitorConfig().getFan2MinRPM();
			fan3MinRPM = config.getLedMonitorConfig().getFan3MinRPM();
			fan4MinRPM = config.getLedMonitorConfig().getFan4MinRPM();
			cpuFanMinRPM = config.getLedMonitorConfig().getCpuFanMinRPM();
			cpuMaxTemp = config.getLedMonitorConfig().getCpuMaxTemp();
			ischeck = config.getLedMonitorConfig().isCheck();

			status = this.checkSensors(checkRetry);
			// When checking is off the LED shows ok even after a failed check, though the sensors
			// are still read and copied into sysInfo.
			status = this.ischeck ? status : true;

			if (status == false) {
				logger.log("faultLEDThread :status is: error");
				System.out.println(new Date().toString()
						+ " faultLEDThread :status is: error");
			} else {
				logger.log("faultLEDThread :status is: ok");
			}

			if (!status) {
				LC.parallelLED(0x10, 1);
			} else {
				LC.parallelLED(0x10, -1);
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null, empty or unparseable text all give 0, so a missing fan reading falls below any
	 * positive minimum and is reported as a fault.
	 */
	private int parseInt(String str) {
		if (str == null || str.equals("")) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private float parseFloat(String str) {
		if (str == null || str.equals("")) {
			return 0;
		}
		try {
			return Float.parseFloat(str.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Blanks every char whose low byte is not an ASCII digit and that isn't '.', then trims, so
	 * "+45.0°C" becomes "45.0". Junk between digits stays as a space: "4a5" becomes "4 5", which
	 * parses to 0.
	 */
	private String getNumberStr(String str) {
		char[] temp = str.toCharArray();
		int length = temp.length;
		for (int i = 0; i < length; i++) {
			if ((temp[i] & 0xFF) < 48 || (temp[i] & 0xFF) > 57) {
				if (temp[i] != '.') {
					temp[i] = ' ';
				}
			}
		}
		return new String(temp).trim();
	}

	private float[] parseCPUTemp(String str) {
		// The default of 100 for empty input is at or above the default limit of 80, so missing
		// temperature text is reported as a fault.
		float temp[] = new float[] { 100 };
		if (str == null || str.equals("")) {
			return temp;
		}
		str = str.trim();
		try {
			if (str.indexOf(" ") > -1) {
				// Splits on single spaces, so "45.0 47.5" gives {45.0, 47.5}. Two spaces in a row
				// give an empty token, which is read as 0.
				String strs[] = str.split(" ");
				temp = new float[strs.length];
				int length = strs.length;
				for (int i = 0; i < length; i++) {
					temp[i] = parseFloat(getNumberStr(strs[i]));
				}
				return temp;
			} else {
				temp[0] = parseFloat(getNumberStr(str));
				return temp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	private int[] parseCPUFan(String str) {
		int temp[] = new int[] { 6000 };
		if (str == null || str.equals("")) {
			return temp;
		}
		str = str.trim();
		try {
			if (str.indexOf(" ") > -1) {
				String strs[] = str.split(" ");
				temp = new int[strs.length];
				int length = strs.length;
				for (int i = 0; i < length; i++) {
					// Tokens do not pass through getNumberStr, so a token such as "6200RPM" parses
					// to 0 and fails any positive minimum.
					temp[i] = parseInt(strs[i]);
				}
				return temp;
			} else {
				temp[0] = parseInt(str);
				return temp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Checks CPU fans, then CPU temperatures, then fans 1-4, and returns false at the first
	 * breach; sysInfo is updated before any check runs. Any Throwable, such as from a list with
	 * fewer than six entries, is printed and reported as false.
	 */
	private boolean checkSensors(int checkRetry) {
		try {
			int Fan1RPM = parseInt(sensorsInfo.get(0).toString());
			logger.log("checkSensors fan1RPM is "+Fan1RPM);
			int Fan2RPM = parseInt(sensorsInfo.get(1).toString());
			logger.log("checkSensors fan2RPM is "+Fan2RPM);
			int Fan3RPM = parseInt(sensorsInfo.get(2).toString());
			logger.log("checkSensors fan3RPM is "+Fan3RPM);
			int Fan4RPM = parseInt(sensorsInfo.get(3).toString());
			logger.log("checkSensors fan4RPM is "+Fan4RPM);
			String CPUFanStr = sensorsInfo.get(4).toString();
			int CPUFanRPM[] = parseCPUFan(CPUFanStr);
			logger.log("checkSensors cpuFanRPM is "+CPUFanStr);
			String cpuTempStr = sensorsInfo.get(5).toString().trim();
			float CPUTemp[] = parseCPUTemp(cpuTempStr);
			logger.log("checkSensors cpuTemp is "+cpuTempStr);
			
			sysInfo.setCpuTemp(cpuTempStr);
			sysInfo.setFan1Speed(Fan1RPM + "");
			sysInfo.setFan2Speed(Fan2RPM + "");
			sysInfo.setFan3Speed(Fan3RPM + "");
			sysInfo.setFan4Speed(Fan4RPM + "");
			sysInfo.setCpuFanSpeed(CPUFanStr);

			int length = CPUFanRPM.length;
			for (int i = 0; i < length; i++) {
				if (CPUFanRPM[i] < cpuFanMinRPM) {
					return false;
				}
			}

			length = CPUTemp.length;
			for (int i = 0; i < length; i++) {
				if (CPUTemp[i] >= cpuMaxTemp) {
					return false;
				}
			}

			if (Fan1RPM < fan1MinRPM) {
				return false;
			}

			if (Fan2RPM < fan2MinRPM) {
				return false;
			}

			if (Fan3RPM < fan3MinRPM) {
				return false;
			}

			if (Fan4RPM < fan4MinRPM) {
				return false;
			}

			return true;

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
