/*
 * Stand-in for the host system library's ProgramParameter: the input bytes of one parameter of
 * a program call.
 */
package com.ibm.as400.access;

public class ProgramParameter
{
  private byte[] inputData;

  public ProgramParameter(byte[] inputData)
  {
    this.inputData = inputData;
  }
}
