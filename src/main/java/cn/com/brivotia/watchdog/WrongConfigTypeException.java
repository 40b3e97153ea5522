/*
 * Checked exception for a configuration of the wrong type, with an optional message.
 */
package cn.com.brivotia.watchdog;

public class WrongConfigTypeException
  extends Exception
{
  public WrongConfigTypeException() {}
  
  public WrongConfigTypeException(String str)
  {
    super(str);
  }
}
