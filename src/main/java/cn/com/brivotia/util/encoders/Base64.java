package cn.com.brivotia.util.encoders;

/**
 * Base64 from bytes to bytes, for the console and the probe's reply log.
 */
public class Base64 {
  /**
   * Returns padded ASCII bytes with no line breaks; an empty array gives an empty array.
   */
  public static byte[] encode(byte[] bs) {
    return java.util.Base64.getEncoder().encode(bs);
  }
}
