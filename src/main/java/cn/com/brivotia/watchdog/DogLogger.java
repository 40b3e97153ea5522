/*
 * Logging contract; FaultLEDControler writes its log through a ServiceDogLogger behind it.
 */
package cn.com.brivotia.watchdog;

public interface DogLogger
{
	public void log(String message, boolean sysPrint);

	public void log(String message);
}
