package cn.com.brivotia.util;

/**
 * Base64 as text: decodes the config's streams and encodes bytes for printing.
 */
public class Base64 {
  /**
   * The basic decoder rejects line breaks and any character outside the Base64 alphabet with
   * IllegalArgumentException.
   */
  public static byte[] decode(String str) {
    return java.util.Base64.getDecoder().decode(str);
  }

  /**
   * The output is padded and has no line breaks.
   */
  public static String encode(byte[] bs) {
    return java.util.Base64.getEncoder().encodeToString(bs);
  }
}
