/*
 * Holds the latest hardware and system readings as plain fields with getters and setters, and
 * exposes the getters through HardWareInfoMBean. FaultLEDControler writes the fan and CPU
 * temperature fields on each of its two-second passes.
 */
package cn.com.brivotia.watchdog;

public class HardWareInfo implements HardWareInfoMBean
{

	/**
	 * cpuPercent and freeDisk are ints; every other reading is kept as text, just as the caller
	 * formats it.
	 */
	private int cpuPercent = 0;
	private String totalMem = "";
	private String usedMem = "";
	private String memPercent = "";

	private String totalDiskSize = "";
	private String usedDisk = "";
	private int freeDisk = 0;

	private String sysTime = "";

	private String fan1Speed = "";
	private String fan2Speed = "";
	private String fan3Speed = "";
	private String fan4Speed = "";
	private String cpuFanSpeed = "";

	private String cpuTemp = "";

	private String netTransCount = "";

	/**
	 * Starts as "unknown" rather than empty, until setPowerStatus is called.
	 */
	private String powerStatus = "unknown";
	
	
	public void setNetTransCount(String netTransCount)
	{
		this.netTransCount = netTransCount;
	}

	public String getNetTransCount()
	{
		return netTransCount;
	}
	
	public String getSysTime()
	{
		return sysTime;
	}

	public void setSysTime(String sysTime)
	{
		this.sysTime = sysTime;
	}

	public int getFreeDisk()
	{
		return freeDisk;
	}

	public void setFreeDisk(int freeDisk)
	{
		this.freeDisk = freeDisk;
	}

	public String getUsedDisk()
	{
		return usedDisk;
	}

	public void setUsedDisk(String usedDisk)
	{
		this.usedDisk = usedDisk;
	}

	public String getTotalDiskSize()
	{
		return totalDiskSize;
	}

	public void setTotalDiskSize(String totalDiskSize)
	{
		this.totalDiskSize = totalDiskSize;
	}

	public String getMemPercent()
	{
		return memPercent;
	}

	public void setMemPercent(String memPercent)
	{
		this.memPercent = memPercent;
	}

	public String getUsedMem()
	{
		return usedMem;
	}

	public void setUsedMem(String usedMem)
	{
		this.usedMem = usedMem;
	}

	public String getTotalMem()
	{
		return totalMem;
	}

	public void setTotalMem(String totalMem)
	{
		this.totalMem = totalMem;
	}

	public int getCpuPercent()
	{
		return cpuPercent;
	}

	public void setCpuPercent(int cpuPercent)
	{
		this.cpuPercent = cpuPercent;
	}

	public String getFan1Speed()
	{
		return fan1Speed;
	}

	/**
	 * FaultLEDControler passes the parsed fan value here, so unreadable sensor text shows up as
	 * "0".
	 */
	public void setFan1Speed(String fan1Speed)
	{
		this.fan1Speed = fan1Speed;
	}

	public String getFan2Speed()
	{
		return fan2Speed;
	}

	public void setFan2Speed(String fan2Speed)
	{
		this.fan2Speed = fan2Speed;
	}

	public String getFan3Speed()
	{
		return fan3Speed;
	}

	public void setFan3Speed(String fan3Speed)
	{
		this.fan3Speed = fan3Speed;
	}

	public String getFan4Speed()
	{
		return fan4Speed;
	}

	public void setFan4Speed(String fan4Speed)
	{
		this.fan4Speed = fan4Speed;
	}

	public String getCpuFanSpeed()
	{
		return cpuFanSpeed;
	}

	/**
	 * Receives the raw CPU fan text, which may list several space-separated speeds.
	 */
	public void setCpuFanSpeed(String cpuFanSpeed)
	{
		this.cpuFanSpeed = cpuFanSpeed;
	}

	public String getCpuTemp()
	{
		return cpuTemp;
	}

	/**
	 * Receives the trimmed raw temperature text, which may hold several readings with units, not a
	 * parsed number.
	 */
	public void setCpuTemp(String cpuTemp)
	{
		this.cpuTemp = cpuTemp;
	}

	public void setPowerStatus(String powerStatus)
	{
		this.powerStatus = powerStatus;
	}

	public String getPowerStatus()
	{
		return powerStatus;
	}
}
