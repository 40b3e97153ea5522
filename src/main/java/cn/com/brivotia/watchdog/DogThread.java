/*
 * Base for restartable workers. stop only clears the volatile t, and a run loop such as DogWaker's
 * compares t with its own thread to decide when to end.
 */
package cn.com.brivotia.watchdog;

class DogThread implements Runnable
{
	volatile Thread t;
	protected int tid;

	public void run()
	{
	}

	public void start()
	{
		stop();
		t = new Thread(this);
		t.start();
	}

	public void setTid(int id)
	{
		tid = id;
	}

	public int getTid()
	{
		return tid;
	}

	public void stop()
	{
		t = null;
	}

	public void destroy()
	{
		t = null;
	}

	public boolean isAlive()
	{
		return t == null ? false : t.isAlive();
	}
}
