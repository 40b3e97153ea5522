/*
 * Turns config text and configured commands into values the watchdog can use. executeCommand runs
 * a command and returns its output, and setSSL copies the SSL settings into the JVM-wide
 * javax.net.ssl properties. The two readers turn a missing element or a non-numeric value into the
 * matching config exception.
 */
package cn.com.brivotia.watchdog;

import com.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.w3c.dom.Element;

/**
 * Runs the configured commands and reads the config's mandatory values.
 */
public class WDUtils
{
	/**
	 * Runs the command line split on white space, with no shell, and returns all that it prints;
	 * null when it cannot be run.
	 */
	public static String executeCommand(String cmd)
	{
		try
		{
			// Splitting on white space passes no quoting through, so "echo 'a b'" gives echo the
			// two arguments 'a and b'.
			ProcessBuilder pb = new ProcessBuilder(cmd.trim().split("\\s+"));
			pb.redirectErrorStream(true);
			Process proc = pb.start();
			InputStream in = proc.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			// The exit code is not looked at, so a failing command still returns what it printed.
			proc.waitFor();
			return out.toString();
		} catch (Exception e)
		{
			return null;
		}
	}

	static void setSSL(SSLConfig ssl)
	{
		System.setProperty("javax.net.ssl.trustStore", ssl.getTrustStore());
		System.setProperty("javax.net.ssl.trustStorePassword", ssl.getTrustStorePasswd());
		// The key store and its password are set only when present; otherwise an earlier value
		// stays in place.
		if (!Utils.checkNull(ssl.getKeyStore()))
			System.setProperty("javax.net.ssl.keyStore", ssl.getKeyStore());
		if (!Utils.checkNull(ssl.getKeyStorePasswd()))
			System.setProperty("javax.net.ssl.keyStorePassword", ssl.getKeyStorePasswd());
	}

	static String getNotNullValueOfTextElement(Element parent, String name)
			throws ConfigNotFoundException
	{
		String text = Utils.getElementText(parent, name);
		if (Utils.checkNull(text))
			throw new ConfigNotFoundException(name + " not found");
		return text;
	}

	public static int parseInt(String str, String name) throws WrongConfigTypeException
	{
		try
		{
			return Integer.parseInt(str.trim());
		} catch (Exception e)
		{
			throw new WrongConfigTypeException(name + " must be a number:" + str);
		}
	}
}
