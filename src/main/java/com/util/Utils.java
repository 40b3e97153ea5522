package com.util;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Small helpers shared by the watchdog: null checks, console log, stream reading and XML text.
 */
public class Utils {
  private static final Random random = new Random();

  public static boolean checkNull(String str) {
    // Text that is only white space also counts as null.
    return str == null || str.trim().length() == 0;
  }

  public static boolean checkNull(Object[] objs) {
    return objs == null || objs.length == 0;
  }

  public static boolean checkNull(byte[] bs) {
    return bs == null || bs.length == 0;
  }

  /**
   * An empty list counts as null, so optional elements can be tested with one call.
   */
  public static boolean checkNull(NodeList nl) {
    return nl == null || nl.getLength() == 0;
  }

  /**
   * max must be positive; the result lies from 0 to max-1.
   */
  public static int getRandom(int max) {
    return random.nextInt(max);
  }

  public static void sysLog(String msg) {
    // A fresh formatter is made on each call because SimpleDateFormat must not be shared between
    // threads.
    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    System.out.println(time + " " + msg);
  }

  /**
   * Reads until the array is full or the stream ends; a read timeout is thrown to the caller.
   */
  public static void readInputStream(InputStream in, byte[] bs) throws IOException {
    int off = 0;
    while (off < bs.length) {
      int n = in.read(bs, off, bs.length - off);
      // If the stream ends early, the rest of the array keeps its earlier contents.
      if (n < 0) {
        break;
      }
      off += n;
    }
  }

  public static boolean arrayEquals(byte[] a, byte[] b) {
    // Two nulls are equal; a null and an array are not.
    return Arrays.equals(a, b);
  }

  /**
   * The trimmed text of the first element of that name under parent, or null when there is none.
   */
  public static String getElementText(Element parent, String name) {
    // This matches descendants at any depth, in document order, not only direct children.
    NodeList nl = parent.getElementsByTagName(name);
    if (checkNull(nl)) {
      return null;
    }
    return nl.item(0).getTextContent().trim();
  }

  public static String[] getElementTexts(Element parent, String name) {
    NodeList nl = parent.getElementsByTagName(name);
    // Gives an empty array when there is no such element, never null.
    String[] texts = new String[nl.getLength()];
    for (int i = 0; i < texts.length; i++) {
      texts[i] = nl.item(i).getTextContent().trim();
    }
    return texts;
  }
}
