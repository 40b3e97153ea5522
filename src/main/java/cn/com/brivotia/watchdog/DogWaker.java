/*
 * Wakes pooled workers on a per-second schedule. Each Timetable pairs a worker name with a period
 * in seconds. About once a second, run checks every entry and calls DogPool.wakeupDog for each one
 * whose period evenly divides the current epoch second. The loop runs on its own thread until stop
 * clears t or an exception ends it.
 */
package cn.com.brivotia.watchdog;

import java.util.Vector;

public class DogWaker extends DogThread
{
	private DogPool pool = null;
	private Vector timetables = null;
	private boolean running = false;

	private DogWaker()
	{
	}

	DogWaker(DogPool pool)
	{
		super();
		this.pool = pool;
		timetables = new Vector();
	}

	public void stop()
	{
		timetables = null;
		t = null;
	}

	public void start()
	{
		t = new Thread(this);
		t.start();
	}

	public void run()
	{
		Thread thisThread = Thread.currentThread();
		while (t == thisThread)
		{
			try
			{
				long begin = System.currentTimeMillis();
				long nowSec = begin / 1000L;
				// A snapshot, so that a timetable removed during the pass does not end the waker.
				Object[] tables = timetables.toArray();
				for (int i = 0; i < tables.length; i++)
				{
					Timetable t = (Timetable) tables[i];
					// Example: with wakeTime 60 this holds at epoch seconds 0, 60, 120 and so on,
					// so the worker is woken about once a minute. A wakeTime of 0 throws
					// ArithmeticException here, which ends the waker through the catch.
					if (nowSec % t.getWakeTime() == 0L)
					{
						SysDogLogger.sysLog("DogWaker(" + tid + ") wakerup " + t.getThreadName());
						pool.wakeupDog(t.getThreadName());
					}
				}

				long end = System.currentTimeMillis();
				// Sleeps out the rest of the second. A pass that took 30 ms sleeps 970 ms, and one
				// that took over 1000 ms sleeps 0.
				long sleep = end - begin > 1000L ? 0L : 1000L - (end - begin);
				Thread.sleep(sleep);
			} catch (Exception e)
			{
				SysDogLogger.sysLog("DogWaker(" + tid + ") Error: " + e.toString());
				SysDogLogger.sysLog("DogWaker(" + tid + ") stoped");
				break;
			}
		}
	}

	void addTimetable(Timetable timetable)
	{
		while (running)
			;
		timetables.add(timetable);
	}

	boolean contains(String threadName)
	{
		while (running)
			;
		int size = timetables.size();
		for (int i = 0; i < size; i++)
		{
			Timetable t = (Timetable) timetables.get(i);
			if (t.getThreadName().equals(threadName))
				return true;
		}

		return false;
	}

	void removeTimetable(String threadName)
	{
		while (running)
			;
		int index = -1;
		int size = timetables.size();
		for (int i = 0; i < size; i++)
		{
			Timetable t = (Timetable) timetables.get(i);
			if (t.getThreadName().equals(threadName))
			{
				index = i;
				break;
			}
		}

		// When no name matches, nothing is removed.
		if (index >= 0)
			timetables.remove(index);
	}

	/**
	 * Timetable is an inner class and needs an enclosing DogWaker, so this builds one bound to
	 * this waker.
	 */
	Timetable getTimetable(String threadName, int wakeTime)
	{
		return new Timetable(threadName, wakeTime);
	}

	public class Timetable
	{
		private String threadName;
		private int wakeTime;

		public String getThreadName()
		{
			return threadName;
		}

		public int getWakeTime()
		{
			return wakeTime;
		}

		public Timetable(String threadName, int wakeTime)
		{
			this.threadName = threadName;
			this.wakeTime = wakeTime;
		}
	}
}
