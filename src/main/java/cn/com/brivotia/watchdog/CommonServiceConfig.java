package cn.com.brivotia.watchdog;

import org.w3c.dom.Element;

/**
 * Holds the shell commands used to gather CPU, memory, disk, network, thread-count and process
 * statistics.
 */
class CommonServiceConfig
{
	private String cpuStatCMD = null;
	private String memStatCMD = null;
	private String hdStatCMD = null;
	private String netStatCMD = null;
	private String threadCountCMD = null;
	private String psCMD;

	CommonServiceConfig()
	{
	}

	/**
	 * Copy constructor. Strings are immutable, so copying the references is enough.
	 */
	CommonServiceConfig(CommonServiceConfig csc)
	{
		this.cpuStatCMD = csc.cpuStatCMD;
		this.memStatCMD = csc.memStatCMD;
		this.hdStatCMD = csc.hdStatCMD;
		this.netStatCMD = csc.netStatCMD;
		this.threadCountCMD = csc.threadCountCMD;
		this.psCMD = csc.psCMD;
	}

	static CommonServiceConfig getAdditionalServiceConfig(String cpuStatCMD,
			String memStatCMD, String hdStatCMD, String netStatCMD,
			String threadCountCMD, String psCMD)
	{
		CommonServiceConfig addc = new CommonServiceConfig();
		addc.cpuStatCMD = cpuStatCMD;
		addc.memStatCMD = memStatCMD;
		addc.hdStatCMD = hdStatCMD;
		addc.netStatCMD = netStatCMD;
		addc.threadCountCMD = threadCountCMD;
		addc.psCMD = psCMD;
		return addc;
	}

	/**
	 * Every element must be present. The first one missing throws ConfigNotFoundException, and no
	 * partial object is returned.
	 */
	static CommonServiceConfig parse(Element parent)
			throws ConfigNotFoundException
	{
		CommonServiceConfig asc = new CommonServiceConfig();

		asc.cpuStatCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"CPUStatCMD");
		asc.memStatCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"MEMStatCMD");
		asc.hdStatCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"HDStatCMD");
		asc.netStatCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"NetStatCMD");
		asc.threadCountCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"ThreadCountCMD");
		asc.psCMD = WDUtils.getNotNullValueOfTextElement(parent, "PSCMD");
		return asc;
	}

	void setCpuStatCMD(String cpuStatCMD)
	{
		this.cpuStatCMD = cpuStatCMD;
	}

	String getCpuStatCMD()
	{
		return cpuStatCMD;
	}

	void setMemStatCMD(String memStatCMD)
	{
		this.memStatCMD = memStatCMD;
	}

	String getMemStatCMD()
	{
		return memStatCMD;
	}

	void setHdStatCMD(String hdStatCMD)
	{
		this.hdStatCMD = hdStatCMD;
	}

	String getHdStatCMD()
	{
		return hdStatCMD;
	}

	void setNetStatCMD(String netStatCMD)
	{
		this.netStatCMD = netStatCMD;
	}

	String getNetStatCMD()
	{
		return netStatCMD;
	}

	void setThreadCountCMD(String threadCountCMD)
	{
		this.threadCountCMD = threadCountCMD;
	}

	String getThreadCountCMD()
	{
		return threadCountCMD;
	}

	String getPSCMD()
	{
		return psCMD;
	}

	/**
	 * psCMD is left out here and in equals, so two configs that differ only in psCMD compare equal
	 * and hash alike. Null fields add nothing, which keeps the hash consistent with equals.
	 */
	public int hashCode()
	{
		int hashCode = 0;
		if (this.cpuStatCMD != null)
			hashCode = hashCode * 17 + (this.cpuStatCMD.hashCode() * 17 + 37);
		if (this.memStatCMD != null)
			hashCode = hashCode * 17 + (this.memStatCMD.hashCode() * 17 + 37);
		if (this.hdStatCMD != null)
			hashCode = hashCode * 17 + (this.hdStatCMD.hashCode() * 17 + 37);
		if (this.netStatCMD != null)
			hashCode = hashCode * 17 + (this.netStatCMD.hashCode() * 17 + 37);
		if (this.threadCountCMD != null)
			hashCode = hashCode * 17 + (this.threadCountCMD.hashCode() * 17 + 37);
		return hashCode;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj instanceof CommonServiceConfig)
		{
			CommonServiceConfig asc = (CommonServiceConfig) obj;
			// A field matches when both are null or both hold equal strings. Any other combination
			// returns false.
			if (this.cpuStatCMD != null
					&& !this.cpuStatCMD.equals(asc.cpuStatCMD)
					|| this.cpuStatCMD == null && asc.cpuStatCMD != null)
				return false;

			if (this.memStatCMD != null
					&& !this.memStatCMD.equals(asc.memStatCMD)
					|| this.memStatCMD == null && asc.memStatCMD != null)
				return false;

			if (this.hdStatCMD != null
					&& !this.hdStatCMD.equals(asc.hdStatCMD)
					|| this.hdStatCMD == null && asc.hdStatCMD != null)
				return false;

			if (this.netStatCMD != null
					&& !this.netStatCMD.equals(asc.netStatCMD)
					|| this.netStatCMD == null && asc.netStatCMD != null)
				return false;

			if (this.threadCountCMD != null
					&& !this.threadCountCMD.equals(asc.threadCountCMD)
					|| this.threadCountCMD == null && asc.threadCountCMD != null)
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Prints one field per line and writes "null" for unset fields. psCMD is not printed.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("CommonServiceConfig{\n");
		if (this.cpuStatCMD != null)
			buf.append("cpuStatCMD:" + this.cpuStatCMD.toString() + "\n");
		else
			buf.append("cpuStatCMD:null\n");
		if (this.memStatCMD != null)
			buf.append("memStatCMD:" + this.memStatCMD.toString() + "\n");
		else
			buf.append("memStatCMD:null\n");
		if (this.hdStatCMD != null)
			buf.append("hdStatCMD:" + this.hdStatCMD.toString() + "\n");
		else
			buf.append("hdStatCMD:null\n");
		if (this.netStatCMD != null)
			buf.append("netStatCMD:" + this.netStatCMD.toString() + "\n");
		else
			buf.append("netStatCMD:null\n");
		if (this.threadCountCMD != null)
			buf.append("threadCountCMD:" + this.threadCountCMD.toString()
					+ "\n");
		else
			buf.append("threadCountCMD:null\n");
		buf.append("}\n");
		return buf.toString();
	}
}
