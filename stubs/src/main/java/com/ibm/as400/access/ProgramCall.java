/*
 * Stand-in for the host system library's ProgramCall: calls a program on the host system. No
 * host system exists here, so run() runs nothing: it records the program and its parameters,
 * connects the system object as the real call does, and reports success.
 */
package com.ibm.as400.access;

public class ProgramCall
{
  private AS400 system;
  private String program;
  private ProgramParameter[] parameterList;
  private boolean threadSafe;

  public ProgramCall(AS400 system)
  {
    this.system = system;
  }

  public void setProgram(String program, ProgramParameter[] parameterList)
  {
    this.program = program;
    this.parameterList = parameterList;
  }

  public void setThreadSafe(boolean threadSafe)
  {
    this.threadSafe = threadSafe;
  }

  public boolean run()
  {
    if (program == null)
    {
      throw new IllegalStateException("No program set");
    }
    // Always true here; the real run can fail.
    system.setConnected(true);
    return true;
  }
}
