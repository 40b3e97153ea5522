/*
 * Native binding; the led_ctrl library loads once, when the class is first initialized.
 */
package cn.com.brivotia.watchdog;

class LEDContral {

	static {
		System.loadLibrary("led_ctrl");
	}

	public native void parallelLED(int index, int status);
}
