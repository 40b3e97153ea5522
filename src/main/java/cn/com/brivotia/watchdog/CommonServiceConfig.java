/*
 * Holds six strings read from the XML child elements CPUStatCMD, MEMStatCMD, HDStatCMD,
 * NetStatCMD, ThreadCountCMD and PSCMD of one parent element. An instance comes from parse, from
 * the getCommonServiceConfig factory, or as a copy of another one through the copy constructor.
 * After that, setters can change every value but psCMD. equals, hashCode and toString look at the
 * first five strings only, so two instances that differ just in psCMD compare equal and print
 * alike.
 */
package cn.com.brivotia.watchdog;

import org.w3c.dom.Element;

class CommonServiceConfig
{
	private String cpuStatCMD = null;
	private String memStatCMD = null;
	private String hdStatCMD = null;
	private String netStatCMD = null;
	private String threadCountCMD = null;
	/**
	 * Unlike the other fields it has no setter, so only parse, the factory or the copy constructor
	 * give it a value.
	 */
	private String psCMD;

	CommonServiceConfig()
	{
	}

	/**
	 * Copies the references field by field; because Strings are immutable, later setter calls on
	 * either object leave the other unchanged.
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

	/**
	 * Any argument may be null; equals, hashCode and toString all handle null fields.
	 */
	static CommonServiceConfig getCommonServiceConfig(String cpuStatCMD,
			String memStatCMD, String hdStatCMD, String netStatCMD,
			String threadCountCMD, String psCMD)
	{
		CommonServiceConfig csc = new CommonServiceConfig();
		csc.cpuStatCMD = cpuStatCMD;
		csc.memStatCMD = memStatCMD;
		csc.hdStatCMD = hdStatCMD;
		csc.netStatCMD = netStatCMD;
		csc.threadCountCMD = threadCountCMD;
		csc.psCMD = psCMD;
		return csc;
	}

	/**
	 * Lookups run in element order and nothing here catches ConfigNotFoundException, so if any
	 * lookup throws, the exception leaves parse and no partly filled instance is returned.
	 */
	static CommonServiceConfig parse(Element parent)
			throws ConfigNotFoundException
	{
		CommonServiceConfig csc = new CommonServiceConfig();

		csc.cpuStatCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"CPUStatCMD");
		csc.memStatCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"MEMStatCMD");
		csc.hdStatCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"HDStatCMD");
		csc.netStatCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"NetStatCMD");
		csc.threadCountCMD = WDUtils.getNotNullValueOfTextElement(parent,
				"ThreadCountCMD");
		csc.psCMD = WDUtils.getNotNullValueOfTextElement(parent, "PSCMD");
		return csc;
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
	 * Folds each non-null field in as hash*17 + (fieldHash*17 + 37), and a null field is skipped
	 * rather than counted as zero. Example: with only cpuStatCMD set, hash h, the result is 0*17 +
	 * 17h + 37 = 17h + 37. It covers the same five fields that equals compares, so equal objects
	 * hash alike.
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
			CommonServiceConfig csc = (CommonServiceConfig) obj;
			// Because && binds tighter than ||, each test reads as a mismatch when this field is
			// non-null and unequal, or null while the other's is non-null; two nulls count as a
			// match.
			if (this.cpuStatCMD != null
					&& !this.cpuStatCMD.equals(csc.cpuStatCMD)
					|| this.cpuStatCMD == null && csc.cpuStatCMD != null)
				return false;

			if (this.memStatCMD != null
					&& !this.memStatCMD.equals(csc.memStatCMD)
					|| this.memStatCMD == null && csc.memStatCMD != null)
				return false;

			if (this.hdStatCMD != null
					&& !this.hdStatCMD.equals(csc.hdStatCMD)
					|| this.hdStatCMD == null && csc.hdStatCMD != null)
				return false;

			if (this.netStatCMD != null
					&& !this.netStatCMD.equals(csc.netStatCMD)
					|| this.netStatCMD == null && csc.netStatCMD != null)
				return false;

			if (this.threadCountCMD != null
					&& !this.threadCountCMD.equals(csc.threadCountCMD)
					|| this.threadCountCMD == null && csc.threadCountCMD != null)
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Null fields print as the text "null", one field per line inside braces.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("CommonServiceConfig{\n");
		if (this.cpuStatCMD != null)
			buf.append("cpuStatCMD:" + this.cpuStatCMD + "\n");
		else
			buf.append("cpuStatCMD:null\n");
		if (this.memStatCMD != null)
			buf.append("memStatCMD:" + this.memStatCMD + "\n");
		else
			buf.append("memStatCMD:null\n");
		if (this.hdStatCMD != null)
			buf.append("hdStatCMD:" + this.hdStatCMD + "\n");
		else
			buf.append("hdStatCMD:null\n");
		if (this.netStatCMD != null)
			buf.append("netStatCMD:" + this.netStatCMD + "\n");
		else
			buf.append("netStatCMD:null\n");
		if (this.threadCountCMD != null)
			buf.append("threadCountCMD:" + this.threadCountCMD + "\n");
		else
			buf.append("threadCountCMD:null\n");
		buf.append("}\n");
		return buf.toString();
	}
}
