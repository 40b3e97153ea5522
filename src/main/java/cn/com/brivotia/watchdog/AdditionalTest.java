/*
 * Contract for one extra pass/fail check, given a keyword and a server string.
 */
package cn.com.brivotia.watchdog;

/**
 * @desc: 追加的服务测试接口，对应keyword和server的定义
 **/
public interface AdditionalTest
{
	public Boolean test(String keyword, String server);
}
