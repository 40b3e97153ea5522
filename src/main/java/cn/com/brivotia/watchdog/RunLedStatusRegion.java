package cn.com.brivotia.watchdog;

/**
 * One CPU range of the run LED and its blink times in milliseconds; a bright time of -1 keeps the
 * LED on.
 */
class RunLedStatusRegion {
  private int min;
  private int max;
  /**
   * A value of -1 keeps the LED lit; the run-LED test pairs it with a dark time of 0.
   */
  private long brightTime;
  private long darkTime;

  void setMin(int min) {
    this.min = min;
  }

  int getMin() {
    return min;
  }

  void setMax(int max) {
    this.max = max;
  }

  int getMax() {
    return max;
  }

  void setBrightTime(long brightTime) {
    this.brightTime = brightTime;
  }

  long getBrightTime() {
    return brightTime;
  }

  void setDarkTime(long darkTime) {
    this.darkTime = darkTime;
  }

  long getDarkTime() {
    return darkTime;
  }
}
