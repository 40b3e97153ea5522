/*
 * Keeps named DogThread workers in a Hashtable keyed by name, and starts, stops or drops them by
 * that name. DogWaker calls wakeupDog on its schedule. The bulk methods first copy the key set
 * into an array, so entries removed during the loop don't disturb the iteration.
 */
package cn.com.brivotia.watchdog;

import java.util.Enumeration;
import java.util.Hashtable;

public class DogPool
{
	private Hashtable threads = new Hashtable();

	int size()
	{
		return threads.size();
	}

	/**
	 * This does nothing for an unknown name or a worker that is still running; otherwise
	 * DogThread.start runs the worker on a new Thread.
	 */
	void wakeupDog(String name)
	{
		DogThread t = (DogThread) threads.get(name);
		if (t != null && !t.isAlive())
			t.start();
	}

	void removeDog(String name)
	{
		DogThread t = (DogThread) threads.remove(name);
		// stop only clears the worker's Thread reference, which a run loop such as DogWaker's
		// checks to end itself.
		t.stop();
	}

	void putDog(String name, DogThread t)
	{
		threads.put(name, t);
	}

	DogThread getDog(String name)
	{
		return (DogThread) threads.get(name);
	}

	Enumeration threadNames()
	{
		return threads.keys();
	}

	boolean containsDog(String name)
	{
		return threads.containsKey(name);
	}

	void removeAllDog()
	{
		stopAllDog();
		Object names[] = threads.keySet().toArray();
		int length = names.length;
		for (int i = 0; i < length; i++)
			removeDog((String) names[i]);

	}

	void removeAllDogExcept(String name)
	{
		// name must not be null, because each key is compared through name.equals.
		stopAllDogExcept(name);
		Object names[] = threads.keySet().toArray();
		int length = names.length;
		for (int i = 0; i < length; i++)
			if (!name.equals(names[i]))
				removeDog((String) names[i]);

	}

	void stopDog(String name)
	{
		DogThread dt = (DogThread) threads.get(name);
		if (dt != null)
		{
			SysDogLogger.sysLog("Stop " + name + "(" + dt.getTid() + ")");
			dt.stop();
		}
	}

	void stopAllDog()
	{
		Object names[] = threads.keySet().toArray();
		int length = names.length;
		for (int i = 0; i < length; i++)
			stopDog((String) names[i]);

	}

	void stopAllDogExcept(String name)
	{
		Object names[] = threads.keySet().toArray();
		int length = names.length;
		for (int i = 0; i < length; i++)
			if (!name.equals(names[i]))
				stopDog((String) names[i]);

	}
}
