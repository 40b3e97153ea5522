/*
 * Checks one configured service and restarts it until it passes. A test first requires that the
 * process appears in the ps command output under the feature string, then logs resource statistics
 * commands for it. If a port is set, it retries a socket probe up to the configured count; the
 * probe may send a request and match the reply. A configured test class may then be invoked by
 * reflection. On failure, restart stops any process it finds, runs the startup command and waits,
 * and the test is repeated. The socket field lets stop close a probe connection from another
 * thread.
 */
package cn.com.brivotia.watchdog;

import cn.com.brivotia.util.encoders.Base64;

import com.util.Utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class WatchDog
  extends DogThread
{
  private ServiceConfig config;
  private DogLogger logger;
  /**
   * Holds the socket that testSocket has open so stop can close it; testSSLSocket uses a local
   * socket instead.
   */
  private Socket sc;
  
  public void stop()
  {
    try
    {
      if (this.sc != null)
      {
        this.sc.close();
        this.sc = null;
      }
      this.t = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.logger.log(e.toString());
    }
  }
  
  WatchDog(ServiceConfig config)
  {
    this.config = config;
    
    String logFile = config.getLogFile();
    // Without a log file, the instance writes through the shared static logger of SysDogLogger,
    // which a SysDogLogger built from a SysConfig sets.
    if (!Utils.checkNull(logFile)) {
      this.logger = new ServiceDogLogger(logFile, config.getFeatureStr());
    } else {
      this.logger = new SysDogLogger();
    }
  }
  
  private WatchDog() {}
  
  void setConfig(ServiceConfig config)
  {
    this.config = config;
  }
  
  public void run()
  {
    this.logger.log("Test start(" + this.tid + ")");
    
    Thread thisThread = Thread.currentThread();
    
    // Only the thread held in t runs the test; once stop clears t, a pending run logs just the
    // start line.
    if (this.t == thisThread)
    {
      if (!test())
      {
        restart();
        // Restarts repeat without any count limit until a test passes.
        while (!test()) {
          restart();
        }
      }
      this.logger.log("Test finished");
    }
  }
  
  private boolean test()
  {
    if (!baseTest()) {
      return false;
    }
    // The reflective test runs only after the base test passed, and only when a test class name is
    // configured.
    if (!Utils.checkNull(this.config.getTestClass())) {
      return additionalTest();
    }
    return true;
  }
  
  private void restart()
  {
    // ps gives -1 when no process is found, and then only startup runs.
    int pid = ps();
    if (pid > 0) {
      shutdown();
    }
    startup();
  }
  
  private boolean additionalTest()
  {
    this.logger.log("Invoke " + this.config.getTestClass());
    try
    {
      Class c = Class.forName(this.config.getTestClass());
      // The class needs a public no-argument constructor and a public test(String, String) method
      // returning Boolean. Host and port are passed as text, so port 8080 becomes "8080".
      Method m = c.getMethod("test", new Class[] { String.class, String.class });
      
      Boolean result = (Boolean)m.invoke(c.newInstance(), new Object[] { this.config
        .getHost(), this.config.getPort() + "" });
      if ((result == null) || (Boolean.FALSE.equals(result)))
      {
        this.logger.log("Invoke " + this.config.getTestClass() + " result False");
        // A false or null result fails the check only when autoRestart is on; with it off, the
        // service is still reported healthy.
        return !this.config.getAutoRestart();
      }
      this.logger.log("Invoke " + this.config.getTestClass() + " OK");
    }
    catch (Exception e)
    {
      // Any reflection failure, such as a missing class or method, is logged and then counted as a
      // pass.
      this.logger.log("Invoke " + this.config.getTestClass() + " Exception:" + e.toString());
      
      e.printStackTrace();
    }
    return true;
  }
  
  private boolean baseTest()
  {
    int pid = ps();
    if (pid < 0)
    {
      this.logger.log("Service process not existed");
      return false;
    }
    this.logger.log("Service process existed");
    
    // The pid is appended as the last argument, so a command C with pid 1234 runs as "C 1234". The
    // hard-disk command gets no pid.
    statLog("CPU Status", this.config.getCommonConfig().getCpuStatCMD() + " " + pid);
    statLog("MEM Status", this.config.getCommonConfig().getMemStatCMD() + " " + pid);
    statLog("HardDisk Status", this.config.getCommonConfig().getHdStatCMD());
    statLog("Thread Count", this.config.getCommonConfig().getThreadCountCMD() + " " + pid);
    // Without a port above zero, the service is judged by its process alone.
    if (this.config.getPort() > 0)
    {
      statLog("Net Status", this.config.getCommonConfig().getNetStatCMD() + " " + this.config
        .getPort());
      
      return socketTest(this.config.getTries());
    }
    return true;
  }
  
  private void statLog(String name, String cmd)
  {
    String result = WDUtils.executeCommand(cmd);
    // Null or empty command output is not logged.
    if (!Utils.checkNull(result)) {
      this.logger.log(name + " " + result);
    }
  }
  
  private void shutdown()
  {
    this.logger.log("Shutdown service " + this.config.getFeatureStr());
    int pid;
    // keep sending the shutdown command, once a second, until the process is gone
    do
    {
      pid = ps();
      if (pid < 0)
      {
        this.logger.log("Service " + this.config.getFeatureStr() + " stoped");
        return;
      }
      WDUtils.executeCommand(this.config.getShutdownCMD() + " " + pid);
      // An interrupted sleep is only printed, so an interrupt does not leave the loop.
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    } while (true);
  }
  
  private void startup()
  {
    this.logger.log("Startup service " + this.config.getFeatureStr());
    WDUtils.executeCommand(this.config.getStartupCMD());
    try
    {
      this.logger.log("wait:" + this.config.getStartWait());
      // startWait is a millisecond count; if Thread.sleep rejects it, the exception is caught and
      // no wait happens.
      Thread.sleep(this.config.getStartWait());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private int ps()
  {
    int pid = -1;
    String result = WDUtils.executeCommand(this.config.getCommonConfig().getPSCMD());
    if (result != null)
    {
      String[] lines = result.split("\n");
      String line = null;
      for (int i = 0; i < lines.length; i++)
      {
        line = lines[i];
        // The first non-empty line that contains the feature string anywhere in it is taken.
        if ((!Utils.checkNull(line)) && (line.indexOf(this.config.getFeatureStr()) > -1))
        {
          // the pid is the second whitespace-separated column of the ps output
          String[] pieces = line.split(" +");
          pid = Integer.parseInt(pieces[1]);
          break;
        }
      }
    }
    return pid;
  }
  
  private boolean socketTest(int retries)
  {
    Boolean result;
    do
    {
      // Each probe uses one try, so tries of 3 allows three probes. When tries run out, or start
      // at zero or below, the result is the negation of autoRestart, so with autoRestart off an
      // unreachable port still counts as healthy.
      if (retries <= 0) {
        return !this.config.getAutoRestart();
      }
      result = testSocket();
      this.logger.log("Socket test " + retries + " result " + result);
      retries--;
    } while (!result);
    return true;
  }
  
  /**
   * Runs the same probe as testSocket over TLS with the default factory. Its socket is local, so
   * stop cannot close it, and it also catches Errors, which count as a pass like other non-timeout
   * failures.
   */
  public Boolean testSSLSocket()
  {
    SSLSocket sc = null;
    try
    {
      SSLSocketFactory sf = (SSLSocketFactory)SSLSocketFactory.getDefault();
      sc = (SSLSocket)sf.createSocket(this.config.getHost(), this.config.getPort());
      sc.setSoTimeout((int)this.config.getTimeout());
      sc.setSoLinger(true, 1000);
      if (!Utils.checkNull(this.config.getStream()))
      {
        OutputStream out = sc.getOutputStream();
        out.write(this.config.getStream());
        out.flush();
        this.logger.log("Socket write finished");
        InputStream in = sc.getInputStream();
        byte[] tmp = new byte[1];
        if (this.config.getResLength() > 0) {
          tmp = new byte[this.config.getResLength()];
        }
        Utils.readInputStream(in, tmp);
        this.logger.log("Socket read finished");
        this.logger.log("Resp stream: " + new String(Base64.encode(tmp)));
        if ((this.config.getResLength() > 0) && 
          (!Utils.checkNull(this.config.getResStreams())))
        {
          for (int i = 0; i < this.config.getResStreams().length; i++) {
            if (Utils.arrayEquals(tmp, this.config.getResStreams()[i])) {
              return true;
            }
          }
          this.logger.log("The response stream is not correct");
          return false;
        }
      }
      return true;
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
      String error = ex.toString().toLowerCase();
      this.logger.log("Test Socket " + this.config.getHost() + ":" + this.config.getPort() + " Exception :" + error);
      if ((ex instanceof SocketTimeoutException) || (ex instanceof ConnectException)) {
        return false;
      }
      return true;
    }
    finally
    {
      try
      {
        if (sc != null) {
          sc.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public Boolean testSocket()
  {
    try
    {
      // Stored in the field so stop can close it while the probe blocks on a read.
      this.sc = new Socket(this.config.getHost(), this.config.getPort());
      // The timeout applies to reads only; the connect in the constructor above has none of its
      // own.
      this.sc.setSoTimeout((int)this.config.getTimeout());
      this.sc.setSoLinger(true, 1000);
      // With no request bytes configured, a successful connect alone passes.
      if (!Utils.checkNull(this.config.getStream()))
      {
        OutputStream out = this.sc.getOutputStream();
        out.write(this.config.getStream());
        out.flush();
        this.logger.log("Socket write finished");
        InputStream in = this.sc.getInputStream();
        // Without a response length, one byte is read; the reply is then only logged, not
        // compared.
        byte[] tmp = new byte[1];
        if (this.config.getResLength() > 0) {
          tmp = new byte[this.config.getResLength()];
        }
        Utils.readInputStream(in, tmp);
        this.logger.log("Socket read finished");
        this.logger.log("Resp stream: " + new String(Base64.encode(tmp)));
        // The reply passes if it equals any expected stream byte for byte; with a length set but
        // no expected streams, any reply passes.
        if ((this.config.getResLength() > 0) && 
          (!Utils.checkNull(this.config.getResStreams())))
        {
          for (int i = 0; i < this.config.getResStreams().length; i++) {
            if (Utils.arrayEquals(tmp, this.config.getResStreams()[i])) {
              return true;
            }
          }
          this.logger.log("The response stream is not correct");
          return false;
        }
      }
      return true;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      String error = ex.toString().toLowerCase();
      this.logger.log("Test Socket " + this.config.getHost() + ":" + this.config.getPort() + " Exception :" + error);
      // Only a read timeout or a refused connection fails the probe; other exceptions, such as an
      // unknown host, are logged and count as a pass.
      if ((ex instanceof SocketTimeoutException) || (ex instanceof ConnectException)) {
        return false;
      }
      return true;
    }
    finally
    {
      try
      {
        if (this.sc != null) {
          this.sc.close();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
