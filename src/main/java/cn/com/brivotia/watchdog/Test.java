/*
 * Prints each network interface that has a hardware address, giving its name, display name and
 * that address in hex, followed by every IP address bound to it. A second routine turns groups of
 * text characters into bytes and prints them as Base64.
 */
package cn.com.brivotia.watchdog;

import cn.com.brivotia.util.Base64;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class Test
{
  public static void main(String[] args)
    throws Exception
  {
    test2();
  }
  
  private static void test2()
    throws Exception
  {
    Enumeration<NetworkInterface> eths = NetworkInterface.getNetworkInterfaces();
    if (eths != null) {
      while (eths.hasMoreElements())
      {
        NetworkInterface eth = eths.nextElement();
        if ((eth.getHardwareAddress() != null) && (eth.getHardwareAddress().length > 0))
        {
          // BigInteger reads the bytes as a signed number, so a first byte of 0x80 or more prints
          // with a minus sign, and leading zero bytes are not printed.
          System.out.println(eth.getName() + ":" + eth.getDisplayName() + ":" + new BigInteger(eth.getHardwareAddress()).toString(16));
          
          Enumeration<InetAddress> addresses = eth.getInetAddresses();
          if (addresses != null) {
            while (addresses.hasMoreElements())
            {
              InetAddress address = addresses.nextElement();
              System.out.println(address.getHostAddress());
            }
          }
        }
      }
    }
  }
  
  private static void test1()
    throws Exception
  {
    FileInputStream in = new FileInputStream("D:/TEMP/attachedsignsocket.txt");
    
    byte[] bs = new byte[in.available()];
    in.read(bs);
    byte[] result = new byte[bs.length / 4];
    
    byte[] anum = new byte[4];
    String anumStr = "";
    int num = 0;
    for (int start = 0; start < bs.length - 4; start += 4)
    {
      System.arraycopy(bs, start, anum, 0, 4);
      
      // Only the last two characters of each four-character group are parsed as hex; for example,
      // the group "0x41" gives the byte 0x41 (65).
      anumStr = new String(anum, 2, 2);
      num = Integer.parseInt(anumStr, 16);
      result[(start / 4)] = ((byte)(num & 0xFF));
    }
    System.out.println(Base64.encode(result));
  }
}
