/*
 * Manual test that blinks LED bits 0x08 and 0x10 together, flipping both every 100 ms until the
 * process is killed.
 */
package cn.com.brivotia.watchdog;

class LED_TEST {
	public static void main(String args[]) {
		boolean i = true;
		int led_mask = 0x08;// 灯位掩码
		int flag = 1;// 灯状态标志，-1为灭，1为亮
		LEDContral LC = new LEDContral();
		while (i) {
			if (flag == 1) {
				flag = -1;
			} else {
				flag = 1;
			}
			LC.parallelLED(led_mask, flag);
			LC.parallelLED(0x10, flag);
			try {
				Thread.sleep(100);
			} catch (InterruptedException ignored) {
			}
		}
	}
}
