/*
 * Read-only management view of HardWareInfo. Under the standard MBean naming pattern, each getter
 * becomes an attribute once the object is registered with an MBean server; having no setters makes
 * every attribute read-only.
 */
package cn.com.brivotia.watchdog;

public interface HardWareInfoMBean
{
	public abstract int getCpuPercent();

	public abstract String getTotalMem();

	public abstract String getUsedMem();

	public abstract String getMemPercent();

	public abstract String getTotalDiskSize();

	public abstract String getUsedDisk();

	public abstract int getFreeDisk();

	public abstract String getSysTime();

	public abstract String getFan1Speed();

	public abstract String getFan2Speed();

	public abstract String getFan3Speed();

	public abstract String getFan4Speed();

	public abstract String getCpuFanSpeed();

	public abstract String getCpuTemp();
	
	public abstract String getNetTransCount();

	public abstract String getPowerStatus();
}
