/*
 * Blinks a run LED forever at a rate chosen from the current CPU load, on whichever thread runs
 * it. init must supply the config and the hardware source before run. run reads the region list
 * once. Each cycle then reads the CPU percentage, takes the bright and dark times from the first
 * matching region, and calls LEDContral.parallelLED to switch on and then off, sleeping after each
 * call.
 */
package cn.com.brivotia.watchdog;

import java.util.ArrayList;
import java.util.Iterator;

public class RunLEDControler implements Runnable {
    private DogLogger logger = new ServiceDogLogger("logs/runled.log", "runLed");
    private WatchDogConfig config;
    private HardWareInfo sysInfo;

    public void init(WatchDogConfig config, HardWareInfo sysInfo) {
        this.config = config;
        this.sysInfo = sysInfo;

    }

    public void run() {

        // 设置为常亮起始时间和常暗起始时间
        int i = 1;
        // Until a region matches, the LED stays on for 5000 ms and then gets no pause after the
        // second call; times from an earlier match stay in use while later readings fall outside
        // every region.
        long bTime = 5000;
        long dTime = 0;

        int ledSwitchOn = 1;
        int ledSwitchOff = -1;

        LEDContral LC = new LEDContral();
        // Fetched once, so region changes made after run starts are not seen; it is null when no
        // Region was configured.
        ArrayList regions = config.getLedMonitorConfig().getItemList();

        int min = 0;
        int max = 100;
        RunLedStatusRegion region;

        while (true) {

            int cpuPercent = sysInfo.getCpuPercent();
            logger.log("cpu data is:" + cpuPercent);

            if (regions != null && !regions.isEmpty()) {
                for (Iterator ite = regions.iterator(); ite.hasNext();) {
                    region = (RunLedStatusRegion) ite.next();
                    min = region.getMin();
                    max = region.getMax();

                    // The range is closed at both ends, so a region 0-50 catches 0..50 and an
                    // idle board at 0% blinks too; with overlapping bounds the first region wins.
                    if ((cpuPercent >= min) && (cpuPercent <= max)) {
                        bTime = region.getBrightTime();
                        dTime = region.getDarkTime();
                        break;
                    }
                }
            }

            // a bright time of -1 keeps the LED steadily on
            if (bTime == -1) {
                ledSwitchOn = 1;
                ledSwitchOff = 1;
            } else {
                ledSwitchOn = 1;
                ledSwitchOff = -1;
            }

            // With bTime -1 both calls pass 1 and each sleep lasts 500 ms, so the state is
            // refreshed once a second without turning off.
            LC.parallelLED(8, ledSwitchOn);
            try {
                Thread.sleep(bTime == -1 ? 500 : bTime);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            LC.parallelLED(8, ledSwitchOff);
            try {
                Thread.sleep(bTime == -1 ? 500 : dTime);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            logger.log("LEDContral :" + i++);
        }
    }
}
