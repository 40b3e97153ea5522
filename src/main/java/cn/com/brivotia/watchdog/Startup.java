/*
 * Runs a supervisor process that reads an XML config, builds a pool of watchdog threads from it
 * and keeps background threads feeding hardware readings into a shared HardWareInfo MBean. main
 * dispatches on the first argument. start(String) then loops forever: it rebuilds the pool through
 * start() whenever the config file's modification time changes, and it starts the collector, LED,
 * hardware and stop-shell threads. infoCollector runs external commands and writes the static
 * sensorsInfo, hardwareInfo, cpuPercent and netTransCount fields. hardwareInfoThread reads those
 * fields, and the LED controllers receive sysInfo and sensorsInfo. The static config is replaced
 * whole on each reload, and infoCollector reads it again for every command.
 */
package cn.com.brivotia.watchdog;

import cn.com.brivotia.util.encoders.Base64;
import cn.com.brivotia.watchdog.sysinfo.SysInfoMonitor;

import com.util.Utils;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class Startup {
	
	static final String version = "WatchDog v1.0.000.15 Bulid 201707051700";

	private static WatchDogConfig config;

	private static long modifyTime= -1;

	private DogPool pool;
	
	DogWaker dw;
	
	static HardWareInfo sysInfo = new HardWareInfo();
	
	private Date now = new Date();
	
	private  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//创建一个时间格式化的对象。

	private SysInfoMonitor sim;
	
	/**
	 * Dispatches on the first argument: start runs the supervisor loop with a config path, testcmd
	 * runs one shell command and prints its output, and enb64 prints a Base64 encoding. The
	 * version line is printed first in every case, so any other first argument prints only that.
	 */
	public static void main(String[] args) {
		Startup s = new Startup();
		
		version();
		
		if (!Utils.checkNull(args)) {
			// Both start and testcmd read args[1], so they stop here with a usage message when it
			// is absent; enb64 is not checked here because BASE64Encode tests the length itself.
			if (args.length < 2 && (args[0].equals("start") || args[0].equals("testcmd"))) {
				System.out.println("Usage: Startup start <config.xml> | testcmd <command line>");
				return;
			}
			if (args[0].equals("start"))
				s.start(args[1]);
			if (args[0].equals("testcmd"))
					testCMD(args[1]);
			if (args[0].equals("enb64")) {
				BASE64Encode(args);
			}
		}
		
		
		
	}

	/**
	 * Encodes the bytes of args[1] in the platform default charset and prints the result, but only
	 * when exactly two arguments are given.
	 */
	private static void BASE64Encode(String[] args) {
		if (args.length == 2) {
			System.out.println(new String(Base64.encode(args[1].getBytes())));
		} else if (args.length == 3) {
			
		}
	}

	private static void testCMD(String cmd) {
		String result = WDUtils.executeCommand(cmd);
		System.out.println(result);
	}
	
	static void version() {
		System.out.println(version);
	}

	/**
	 * Replaces the static config; if loading throws, it prints the stack trace to stdout and exits
	 * the process with status 0.
	 */
	void loadConfig(String file) {
		try {
			config = new WatchDogConfig();
			config.load(file);
		} catch(Exception e) {
			e.printStackTrace(System.out);
			SysDogLogger.sysLog2Screen("Load config failed");
			System.exit(0);
		}
	}
	
	/**
	 * Main supervisor loop, which never returns. Each pass reloads and rebuilds when needed,
	 * starts any helper thread that is not alive, then sleeps for the configured reload time, or
	 * 60 seconds until a config has loaded.
	 */
	void start(String file) {
		long sleep = 60*1000;
		
		RunLEDControler rlc;
		FaultLEDControler flc;
		MBeanServer mserver = ManagementFactory.getPlatformMBeanServer();
		SysDogLogger.sysLog2Screen("PlatformMBeanServer created");
		ObjectName ONSysInfo = null;
		try {
			ONSysInfo = new ObjectName("cn.com.brivotia.watchdog:type=HardWareInfo");
			// A registration failure is only printed; the loop still runs and the collector
			// threads still fill sysInfo.
			mserver.registerMBean(sysInfo, ONSysInfo);
			SysDogLogger.sysLog2Screen("MBean HardWearInfo registed");
		} catch(Exception e1) {
			e1.printStackTrace();
		}
	    
		// Six slots must exist before infoCollector calls set() on them, because set() on a
		// shorter ArrayList throws IndexOutOfBoundsException.
		sensorsInfo.add("0");
		sensorsInfo.add("0");
		sensorsInfo.add("0");
		sensorsInfo.add("0");
		sensorsInfo.add("0");
		sensorsInfo.add("0");
		
		Runtime rt = Runtime.getRuntime();
		// closeLeds runs only at JVM exit, not when a pass fails.
		rt.addShutdownHook(closeLeds); 
		
		while (true) {
			try {
				if (pool != null) {
					// A dead waker can no longer drive the timetable, so forcing modifyTime to -1
					// makes this pass rebuild the whole pool.
					DogThread dt = pool.getDog("waker");
					if (dt != null) {
						if (!dt.isAlive()) {
							modifyTime = -1;
						}
					}
				}
				File confFile = new File(file);
				// A relative path is resolved against the working directory, and its absolute form
				// is kept and passed to load().
				file = confFile.getAbsolutePath();
				// A change in the config file's modification time triggers a full rebuild. The
				// first pass always loads, because modifyTime starts at -1; a dead waker thread
				// also resets it to -1 to force a rebuild. A file that fails to load leaves the
				// old config in place and is tried again on the next pass.
				if (modifyTime != confFile.lastModified()) {
					WatchDogConfig loaded = new WatchDogConfig();
					loaded.load(file);
					config = loaded;
					modifyTime = confFile.lastModified();
					// The reload time is already in milliseconds, because SysConfig.parse
					// multiplies the configured seconds by 1000; with ReloadTime 30, each pass
					// sleeps 30000 ms.
					sleep = config.getSysConf().getReloadTime();
					// The old pool's dogs are removed and both references are dropped before
					// start() fills a fresh pool from the new config.
					if (pool != null) {
						pool.removeAllDog();
						pool = null;
						dw = null;
					}
					pool = new DogPool();
					SSLConfig ssl = config.getSSLConfig();
					if (ssl != null) {
						WDUtils.setSSL(ssl);
					}
					start();
				}
				try {
					Thread.sleep(3000);
				} catch(Exception e) {}
				
				// This is started inside the loop rather than before it, because its commands are
				// read from config.
				if (!infoCollector.isAlive()) {
					infoCollector.start();
				}
				
				LedMonitorConfig lmc = config.getLedMonitorConfig();
				if (lmc != null) {
					// LED controllers exist only when the config has an LED section. Each is built
					// once, with the config object current at that moment, and later reloads do
					// not call init() again.
					if (runLEDThread == null) {
						rlc = new RunLEDControler();
						rlc.init(config, sysInfo);
						runLEDThread = new Thread(rlc);
						
					}
					if (!runLEDThread.isAlive()) {
						runLEDThread.start();
					}
					if (faultLEDThread == null) {
						flc = new FaultLEDControler();
						flc.init(config, sysInfo, sensorsInfo);
						faultLEDThread = new Thread(flc);
					}
					if (!faultLEDThread.isAlive()) {
						faultLEDThread.start();
					}
				}
				
				if (!hardwareInfoThread.isAlive()) {
					hardwareInfoThread.start();
				}
				
				// Created on the first pass only; on later rebuilds, start() stops and replaces
				// it.
				if (sim == null) {
					sim = new SysInfoMonitor();
					sim.load();
				}
				
				if (!stopShell.isAlive()) {
					stopShell.start();
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after every pass, including passes that threw, as long as some config has
				// been loaded.
				if (config != null)
					config.unlock();
			}
			try {
				Thread.sleep(sleep);
			} catch(Exception e) {
				e.printStackTrace();
			}
			
				
		}
	}

	/**
	 * Fills the fresh pool with a DogWaker under the key waker, a SysDogLogger under the key
	 * logger, and one WatchDog per service keyed by its feature string. Each logger and WatchDog
	 * also gets a timetable entry on the waker, built from the logger's log time or the service's
	 * test time. The waker starts only after every dog and entry exists. An exception stops the
	 * build part-way and is only logged, so whatever was already added stays in the pool.
	 */
	void start() {
		try {
			SysDogLogger.sysLog2Screen("DogPool created");
			
			dw = new DogWaker(pool);
			dw.setTid(Utils.getRandom(1000));
			pool.putDog("waker", dw);
			SysDogLogger.sysLog2Screen("DogWaker created");
			
			SysDogLogger logger = new SysDogLogger(config.getSysConf());
			logger.start();
			pool.putDog("logger", logger);
			dw.addTimetable(dw.getTimetable("logger", config.getSysConf().getLogTime()));
			logger.setTid(Utils.getRandom(1000));
			SysDogLogger.sysLog2Screen("SysLog started");
			
			int size = config.servicesCount();
			for (int i=0;i<size;i++) {
				ServiceConfig sc = config.getService(i);
				WatchDog dog = new WatchDog(sc);
				pool.putDog(sc.getFeatureStr(), dog);
				dw.addTimetable(dw.getTimetable(sc.getFeatureStr(), sc.getTestTime()));
				dog.setTid(Utils.getRandom(1000));
				SysDogLogger.sysLog2Screen("WatchDog for "+sc.getFeatureStr()+" created");
			}
			dw.start();
			
			if (sim != null) {
				sim.stop();
				sim = new SysInfoMonitor();
				sim.load();
			}
			
			SysDogLogger.sysLog2Screen("DogWaker start");
			logger.log("WatchDog started", true);
		} catch(Exception e) {
			SysDogLogger.sysLog(e.toString());
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Six String slots shared with FaultLEDControler: fans 1 to 4 in slots 0 to 3, the
	 * space-joined CPU fan readings in slot 4 and the CPU temperatures in slot 5.
	 */
	private static ArrayList sensorsInfo = new ArrayList();
	
	/**
	 * Replaced whole by infoCollector about every 60 seconds and read by hardwareInfoThread, which
	 * indexes entries 0 to 6.
	 */
	private static ArrayList hardwareInfo = new ArrayList();
	
	private static String netTransCount = "";
	
	
	/**
	 * Holds 100 until the first reading; monitorCPU returns -1 when the command gives no output or
	 * its first line is not a number.
	 */
	private static float cpuPercent = 100f;
	public static float getCpuPercent() {
		return cpuPercent;
	}
	/**
	 * Polls external commands on separate schedules inside a 5-second loop: sensors and hardware
	 * info every 60 seconds, CPU and network counters every 5 seconds. The timestamps start at 0,
	 * so the first iteration runs all four. Each step has its own try block, so one failing
	 * command does not skip the others.
	 */
	private Thread infoCollector = new Thread() {
		
		private DogLogger logger;
		
		// The logger is created here so that it exists before run() begins on the new thread.
		public void start() {
			logger = new ServiceDogLogger("logs/ledcoll.log","Collector");
			super.start();
		}
		
		public void run() {
			long lastSensorsTime = 0;
			long lastHardWareTime = 0;
			long lastCpuTime = 0;
			long lastNetTransTime = 0;
			sensorsInfo.set(0, "0");
			sensorsInfo.set(1, "0");
			sensorsInfo.set(2, "0");
			sensorsInfo.set(3, "0");
			sensorsInfo.set(4, "0");
			sensorsInfo.set(5, "0");
			while(true) {
				try {
					if (System.currentTimeMillis() - lastSensorsTime >= 60000) {
						getSensors();
						lastSensorsTime = System.currentTimeMillis();
					}
				} catch(Exception e1) {
					e1.printStackTrace();
				}
				
				try {
					if (System.currentTimeMillis() - lastHardWareTime >= 60000) {
						ArrayList info = getHardWareInfo();
						info.add(getPowerStatus());
						// The list is replaced as a whole, with the power status appended last,
						// rather than edited in place.
						hardwareInfo = info;
						lastHardWareTime = System.currentTimeMillis();
					}
				} catch(Exception e1) {
					e1.printStackTrace();
				}
				
				try {
					if (System.currentTimeMillis() - lastCpuTime >= 5000) {
						cpuPercent = monitorCPU();
						logger.log("CPU percent:"+cpuPercent);
						sysInfo.setCpuPercent((int)cpuPercent);
						
						lastCpuTime = System.currentTimeMillis();
					}
				} catch(Exception e1) {
					e1.printStackTrace();
				}
				
				try {
					if (System.currentTimeMillis() - lastNetTransTime >= 5000) {
						getNetTransCount();
						logger.log("Net Trans:"+netTransCount);
						lastNetTransTime = System.currentTimeMillis();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				try {
					Thread.sleep(5000);
				} catch(Exception e) {}
			}
		}
		
		// Splits on single spaces, takes the token at index and keeps its leading digits. For
		// FAN1: 1200 RPM with index 1 it returns 1200, and a token like 45C gives 45. It returns
		// an empty string when the line has no space or the token starts with a non-digit, and 0
		// when index is past the last token. A run of spaces produces empty tokens, and those
		// count toward the index.
		private String getNumber(String str, int index) {
			if (str.indexOf(" ") < 0)
				return "";
			String[] strs = str.split(" ");
			try {
				String temp = strs[index].trim();
				byte[] bs = temp.getBytes();
				temp = "";
				for (int i=0;i<bs.length;i++) {
					if (bs[i] < '0' || bs[i] > '9')
						break;
					temp += new String(new byte[]{bs[i]});
				}
				return temp;
			} catch(Exception e) {
				e.printStackTrace();
			}
			return "0";
		}
		
		// Appends the name of each interface that reports a non-empty hardware address to the
		// configured command, as in bin/getnettrans.sh eth0 eth1, and stores the raw output.
		private void getNetTransCount() {
			try {
				String interfaces = "";
				Enumeration<NetworkInterface> eths = NetworkInterface.getNetworkInterfaces();
				if (eths != null) {
					while (eths.hasMoreElements()) {
						NetworkInterface eth = eths.nextElement();
						if (eth.getHardwareAddress() != null &&
								eth.getHardwareAddress().length > 0) {
							interfaces += " " + eth.getName();
						}
					}
				}
				String cmd = config.getSysConf().getNetTransCMD() + interfaces;
				netTransCount = WDUtils.executeCommand(cmd);
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			
			
		}
		
		// Only the first output line is parsed, so output starting with 12.5 yields 12.5 whatever
		// follows.
		private float monitorCPU() {
			float cpuData = -1;
			//Command to checkCPU
			String cmd = config.getCPUCMD();
	        String result = WDUtils.executeCommand(cmd);
			if (result != null) {
				String[] pieces = result.split("\n");
				String line = pieces[0].trim();
				try {
					cpuData = Float.parseFloat(line.trim());
				} catch (NumberFormatException e) {
					logger.log("Execute " + cmd + " Exception " + e.toString());
				}
			}
			return cpuData;
		}
		
		// Each output line becomes one entry. hardwareInfoThread reads entries 0 to 5 as total and
		// used memory, total, used and free disk, and system time. The command must therefore
		// print exactly six lines for the power status to land at index 6.
		private ArrayList getHardWareInfo() {
			ArrayList contentList = new ArrayList();
			//Command to collect hardware info, one value per line
			String cmd = config.getHardWareCMD();
	        String result = WDUtils.executeCommand(cmd);
			if (result != null) {
				String[] lines = result.split("\n");
				int length = lines.length;
				for (int i=0;i<length;i++) {
					contentList.add(lines[i]);
				}	
				return contentList;
			}
			return contentList;
		}

		// Returns unknown when no power command is configured; otherwise it returns the trimmed
		// command output.
		private String getPowerStatus() {
			String cmd = config.getPowerCMD();
			if (cmd != null) {
				String result = WDUtils.executeCommand(cmd);
				return result.trim();
			}
			return "unknown";
		}

		// Runs the sensor command up to five times, pausing one second after each attempt that
		// matched no known label. A matching attempt copies its six values into sensorsInfo, and
		// if all five attempts fail, every slot is reset to 0. Nothing changes when the config has
		// no LED section.
		private void getSensors() {
			String cpufan = "";
			String cputemp = "";
			//Command to checksensor
			
			LedMonitorConfig ledConfig = config.getLedMonitorConfig();
			
			if (ledConfig != null) {

				String cmd = config.getLedMonitorConfig().getLedSensorsCMD();
	             
				int t = 0;
				boolean resultGetted = false;
				while(t < 5) {
					// A fresh list for each attempt keeps defaults and values separate from
					// sensorsInfo until an attempt succeeds.
					ArrayList sensorsInfoTmp = new ArrayList();
					for (int i=0;i<6;i++) {
						sensorsInfoTmp.add("0");
					}
					t++;
					String result = WDUtils.executeCommand(cmd);
					if ((result != null) && (!result.trim().equals(""))) {
						String[] lines = result.split("\n");
						String line = null;
						int length= lines.length;
						for (int i=0;i<length;i++) {
							line = lines[i];
							if (line.equals("")) {
								continue;
							}
							// Lines are upper-cased so labels match regardless of case; one line
							// can match several labels.
							line = line.toUpperCase();
							if (line.indexOf("FAN1")> -1) {
								sensorsInfoTmp.set(0, getNumber(line,1));
								logger.log("fan1:"+sensorsInfoTmp.get(0));
								resultGetted = true;
							}
							if (line.indexOf("FAN2")> -1) {
								sensorsInfoTmp.set(1,getNumber(line,1)); 
								logger.log("fan2:"+sensorsInfoTmp.get(1)); 
								resultGetted = true;
							}
							if (line.indexOf("FAN3")> -1) {
								sensorsInfoTmp.set(2,getNumber(line,1)); 
								logger.log("fan3:"+sensorsInfoTmp.get(2)); 
								resultGetted = true;
							}
							if (line.indexOf("FAN4")> -1) {
								sensorsInfoTmp.set(3,getNumber(line,1)); 
								logger.log("fan4:"+sensorsInfoTmp.get(3)); 
								resultGetted = true;
							}
							
							// CPU lines carry their value at token 2, so CPU FAN: 1500 RPM gives
							// 1500. Several matching lines are joined, for example 1500 1600 with
							// a trailing space.
							if (line.indexOf("CPU FAN")> -1) {
								cpufan += getNumber(line,2) + " ";
								resultGetted = true;
							}
							if (line.indexOf("CPU TEMP")> -1) {
								cputemp += getNumber(line,2) + " ";
								resultGetted = true;
							}
						}
						sensorsInfoTmp.set(4, cpufan);
						logger.log("cpufan fan:"+sensorsInfoTmp.get(4));
						sensorsInfoTmp.set(5, cputemp);
						logger.log("cputemp:"+sensorsInfoTmp.get(5));
						
					} else {
						logger.log("sensors output nothing.");
					}
					if (!resultGetted) {
						try {
							Thread.sleep(1000);
						} catch(Exception e) {}
						logger.log("retry get sensors");
						continue;
					} else {
						logger.log("sensors get ok.");
						sensorsInfo.set(0, sensorsInfoTmp.get(0));
						sensorsInfo.set(1, sensorsInfoTmp.get(1));
						sensorsInfo.set(2, sensorsInfoTmp.get(2));
						sensorsInfo.set(3, sensorsInfoTmp.get(3));
						sensorsInfo.set(4, sensorsInfoTmp.get(4));
						sensorsInfo.set(5, sensorsInfoTmp.get(5));
						break;
					}
				}
				if (!resultGetted) {
					sensorsInfo.set(0, "0");
					sensorsInfo.set(1, "0");
					sensorsInfo.set(2, "0");
					sensorsInfo.set(3, "0");
					sensorsInfo.set(4, "0");
					sensorsInfo.set(5, "0");
				}
				
			}
		} 
	};
	
	private Thread faultLEDThread = null;
	
	private Thread runLEDThread = null;
	
	/**
	 * Every 10 seconds, turns the latest hardwareInfo snapshot into display strings and pushes
	 * them into the sysInfo MBean, together with the network output and the current time.
	 */
	private Thread hardwareInfoThread = new Thread() {
		
		private DogLogger logger;
		
		private String totalMem = "";
		private String usedMem = "";
		private String memPercent = "";
		private String totalDiskSize = "" ;
		private String usedDisk = "" ;
		private String freeDisk = "" ;
		private String sysTime = "";
		private String powerStatus = "";
		
		public void start() {
			logger = new ServiceDogLogger("logs/hardware.log","hardware");
			super.start();
		}

		private float parseFloat(String str) {
			if (str == null || str.equals(""))
				return 0f;
			try {
				return Float.parseFloat(str.trim());
			} catch(Exception e) {
				e.printStackTrace();
			}
			return 0f;
		}
		
		private int parseInt(String str) {
			if (str == null || str.equals(""))
				return 0;
			try {
				return Integer.parseInt(str.trim());
			} catch(Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
		
		public void run() {
			boolean flag=true;
			while (flag) {
				if (hardwareInfo != null && !hardwareInfo.isEmpty()){
					//RAM info
							float totalM = parseInt(hardwareInfo.get(0).toString().trim())/1024;
							float usedM = parseInt(hardwareInfo.get(1).toString().trim())/1024;
							// parseInt and the division by 1024 are integer operations, so the
							// fraction is dropped before the float conversion: 8191999 becomes
							// 7999.0. memP is the used share in percent, so 4000 of 8000 gives
							// 50.0.
							float memP = (usedM * 100 )/totalM;
							
							totalMem = totalM+"";
							usedMem = usedM+"";
							memPercent = memP + "";
							
							logger.log("hardwareInfoThread totalMem :" + totalMem);
							logger.log("hardwareInfoThread usedMem :" + usedMem);
							logger.log("hardwareInfoThread memPercent :" + memPercent);
					
					//Disk info
							int totalD = parseInt(hardwareInfo.get(2).toString().trim())/1024;
							// Disk sizes are likewise divided by 1024 with integer truncation.
							int usedD = parseInt(hardwareInfo.get(3).toString().trim())/1024;
							int freeD = parseInt(hardwareInfo.get(4).toString().trim())/1024;
							totalDiskSize = totalD+"";
							usedDisk = usedD+"";
							freeDisk = freeD+"";
							

							logger.log("hardwareInfoThread totalDiskSize :" + totalDiskSize);
							logger.log("hardwareInfoThread usedDisk :" + usedDisk);
							logger.log("hardwareInfoThread freeDisk :" + freeDisk);
					
					//System time info
					sysTime = hardwareInfo.get(5).toString().trim();
					logger.log("hardwareInfoThread sysTime :" + sysTime);

					//Power status
					powerStatus = hardwareInfo.get(6).toString().trim();

					logger.log("hardwareInfoThread powerStatus :" + powerStatus);

					sysInfo.setTotalMem(totalMem);
					sysInfo.setUsedMem(usedMem);
					sysInfo.setMemPercent(memPercent);
					sysInfo.setTotalDiskSize(totalDiskSize);
					sysInfo.setUsedDisk(usedDisk);
					sysInfo.setFreeDisk(freeD);
					now.setTime(System.currentTimeMillis());	
					// The displayed system time is the JVM clock formatted as yyyy-MM-dd HH:mm:ss;
					// the sysTime line from hardwareInfo is only logged.
					sysInfo.setSysTime(format.format(now));
					sysInfo.setNetTransCount(netTransCount);
					sysInfo.setPowerStatus(powerStatus);
				}
				try{
					Thread.sleep(10000);
				}
				catch(InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Runs once at JVM shutdown and makes two parallelLED calls with -1.
	 */
	private Thread closeLeds = new Thread() {
		
		public void run() {
			LEDContral LC = new LEDContral();
			LC.parallelLED(16, -1);
			LC.parallelLED(8, -1);
		}
		
	};

	/**
	 * Every 60 seconds, runs the stop-shell command once per entry in tbs, passing that entry as
	 * its argument; the list holds only the network-counter command. Both commands are read from
	 * config once, when run() begins, so later reloads do not change them.
	 */
	private Thread stopShell = new Thread() {
		
		public void run() {
			ArrayList tbs = new ArrayList();
			tbs.add(config.getSysConf().getNetTransCMD());
			String cmd = config.getSysConf().getStopShellCMD();
			while(true) {
				try {
					int size = tbs.size();
					for (int i=0;i<size;i++) {
						try {
							WDUtils.executeCommand(cmd + " " + tbs.get(i));
						} catch(Exception e) {}
					}
					Thread.sleep(60000);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
	};
	
}
