/*
 * Checked exception declared by CommonServiceConfig.parse when it builds a config from XML.
 */
package cn.com.brivotia.watchdog;

public class ConfigNotFoundException extends Exception
{
	public ConfigNotFoundException()
	{
		super();
	}

	public ConfigNotFoundException(String message)
	{
		super(message);
	}
}
