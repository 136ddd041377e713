package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;
import com.ibm.mc.client.util.McTrace;

/**
 * An action that runs a command on this system with "/bin/sh -c" and waits for it to end. The
 * command's output is discarded; its errors go to this program's standard error.
 */
public class MccYrmResourceMonitorCommandAction implements MccYrmResourceMonitorActionIfc
{
  static final long serialVersionUID = 1L;

  private String m_command;

  /**
   * @param command The command, as a shell command line
   */
  public MccYrmResourceMonitorCommandAction(String command)
  {
    m_command = command;
  }

  public Object clone() throws CloneNotSupportedException
  {
    // A field-by-field copy is enough, since the only field is a String, which cannot change.
    return super.clone();
  }

  /**
   * Runs the command and waits for it to end.
   *
   * @exception McException If the command cannot be started or the wait is interrupted
   */
  public void performAction(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor) throws McException
  {
    try
    {
      // The whole command is one shell argument, so pipes, redirections and $(...) work.
      ProcessBuilder builder = new ProcessBuilder("/bin/sh", "-c", m_command);
      // Discarding the output keeps a chatty command from filling an unread pipe and blocking
      // waitFor.
      builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
      builder.redirectError(ProcessBuilder.Redirect.INHERIT);
      Process process = builder.start();
      // A command that reads input gets end of input at once instead of waiting.
      process.getOutputStream().close(); // the command gets no input
      // A non-zero exit value is not an error here; it is only traced.
      int exitValue = process.waitFor();
      if (McTrace.isTraceInformationOn())
      {
        McTrace.logInformation("MccYrmResourceMonitorCommandAction.performAction",
                               "command <" + m_command + "> ended with " + exitValue);
      }
    }
    catch (Exception e)
    {
      if (e instanceof InterruptedException)
      {
        // Catching InterruptedException clears the flag, so it is set again.
        Thread.currentThread().interrupt(); // left set for the caller
      }
      Object[] subs = {"performAction", getClass().getName()};
      // Every failure, a failed start included, is reported as CPFB945 with its cause kept.
      throw new McException(McService.getMessage("CPFB945", 2, subs), e);
    }
  }

  /**
   * Returns the command.
   */
  public Object parse()
  {
    return m_command;
  }

  /**
   * Actions are equal when their commands are, so thresholds with the same actions are equal.
   */
  public boolean equals(Object theParm)
  {
    return (theParm instanceof MccYrmResourceMonitorCommandAction)
        && m_command.equals(((MccYrmResourceMonitorCommandAction) theParm).m_command);
  }

  public int hashCode()
  {
    return m_command.hashCode();
  }
}
