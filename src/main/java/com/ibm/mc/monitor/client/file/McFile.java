package com.ibm.mc.monitor.client.file;

/**
 ** The McFile is a holder class for the constants used by
 ** the files monitor.
*/
public class McFile
{

  public static final String Copyright = "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved.";

    //FILE MONITOR ERROR CONSTANTS
  public static final int yrmNotAuthFileStatus            = -94;
  /**
   * Status codes are negative so they cannot be mistaken for a real measured value, which is never
   * below zero.
   */
  public static final int yrmFileNotFoundStatus           = -89;
  public static final int yrmFellBehindStatus             = -84;
  public static final int yrmMetricNotValidForFileStatus  = -79;

    //OTHER FILE MONITOR CONSTANTS
  public static final int yrmMaxThresholdsSupported       = 2;
  /**
   * Callers loop from 1 to this value and look resource sets up by Integer key, so any set stored
   * under a key above this count is ignored by threshold checks and resets.
   */
  public static final int yrmMaxFileSetsSupported         = 1;
  /**
   * The fallback when a requested interval is not in yrmValidIntervalLengths; 300 seconds is one
   * of the valid values, five minutes.
   */
  public static final int yrmDefaultCollectionInterval    = 300; //interval is in seconds
  /**
   * Negative marker, so a reader must test for it before treating a number as a real count or
   * size.
   */
  public static final int yrmNumericDataUnavailable       = -2; //numeric value is unknown
  public static final int yrmUnknownModifiedTime          = -1; //modified time is unknown

    //GUI STYLE CONSTANTS
  public static final String yrmGUIEventLogFileMonClassName = "com.ibm.mc.monitor.gui.file.McFileEventMessage"; //events issued by Files monitor - message type

  /**The burst interval must be one of the following:<br>
  ** 15 (15 seconds)<br>
  ** 30 (30 seconds)<br>
  ** 60 (1 minute)<br>
  ** 5*60 (5 minutes)<br>
  ** 15*60 (15 minutes)<br>
  ** 30*60 (30 minutes)<br>
  ** 60*60 (1 hour)<br>
  ** Any other values will be INVALID.*/
  public static final int[] yrmValidIntervalLengths = {15, 30, 60, 5*60, 15*60, 30*60, 60*60};

  /**This string denotes that the log files being monitored should be determined
  ** from the system logs on the endpoint system.*/
  public static final String yrmSyslog = "*SYSLOG";

  /**This is the fully qualified pathname of the OS400 system log.*/
  public static final String yrmOS400SyslogName = "/QSYS.LIB/QHST";

    //FILE MONITOR METRIC LEVELS
  public static final int yrmFileLevelMin   = 5000; //minimum file metric value
  /**
   * Metric type codes are offsets from yrmFileLevelMin, giving 5010, 5020 and 5030, all inside the
   * 5000 to 5999 range of file metrics.
   */
  public static final int yrmFileTextType   = yrmFileLevelMin + 10; //text metrics
    /**The size of the file.**/
  public static final int yrmFileSizeType   = yrmFileLevelMin + 20; //size metrics
    /**The status of the file.**/
  public static final int yrmFileStatusType = yrmFileLevelMin + 30; //file status metrics
  /**
   * Any new metric type must stay between yrmFileLevelMin and this value and be added to
   * yrmFileLevelMetricTypes.
   */
  public static final int yrmFileLevelMax   = 5999;                 //maximum file metric value
    /**The valid file metric types.**/
  public static final int[] yrmFileLevelMetricTypes = {
                                                         yrmFileTextType,
                                                         yrmFileSizeType,
                                                         yrmFileStatusType
                                                       };

  //FILE MONITOR METRIC SUB-TYPES
  public static final int yrmStatusSubtypeMin = 100; //minimum file status subtype value
    /**The last modification of the file.**/
  public static final int yrmFileModifiedSubtype = yrmStatusSubtypeMin + 1; //file date modified
  /**
   * Status subtypes live in 100 to 150; the modified-time subtype is 101.
   */
  public static final int yrmStatusSubtypeMax = 150; //maximum file status value
    /**The valid file status subtypes.**/
  public static final int[] yrmFileStatusMetricSubtypes = {
                                                              yrmFileModifiedSubtype
                                                            };

    //BYTE MEASUREMENTS
  public static final int yrmBytes = 0;
  /**
   * The measurement units are consecutive integers, so the difference between two units is the
   * number of factors of 1024 between them.
   */
  public static final int yrmKilobytes = 1;
  public static final int yrmMegabytes = 2;
  public static final int yrmGigabytes = 3;
  public static final int yrmTerabytes = 4;
  public static final int yrmByteConversionFactor = 1024;

    /**This function converts a byte measurement from one type of bytes to
    ** another.*/
  public static double convertByteMeasurement(double currentByteCount, int currentByteMeasurement,
                                          int convertToByteMeasurement)
  {
    double result = 0;

    // Equal units return the count unchanged, so no rounding from pow is introduced.
    if (currentByteMeasurement == convertToByteMeasurement) //measurement identical
      return currentByteCount; //already in correct number of bytes

    else if (currentByteMeasurement < convertToByteMeasurement)
    {
      // Converting to a larger unit divides, for example 2048 kilobytes to megabytes is 2048 /
      // 1024^1 = 2.0.
      int measureDifference = convertToByteMeasurement - currentByteMeasurement;
      result = currentByteCount / Math.pow(yrmByteConversionFactor, measureDifference);
    }
    else //currentByteMeasurement > convertToByteMeasurement
    {
      // Converting to a smaller unit multiplies, for example 3 gigabytes to kilobytes is 3 *
      // 1024^2 = 3145728.
      int measureDifference = currentByteMeasurement - convertToByteMeasurement;
      result = currentByteCount * Math.pow(yrmByteConversionFactor, measureDifference);
    }

    return result;
  }

  //FILE MONITOR - INTERNAL FILE MONITOR PACKAGE COMMUNICATION
  public static final String yrmFileMonitorFunctionCode = "03"; //file monitor technology function code
    /**Data format identifiers.*/
  public static final String yrmFileSizeFormat   = "MCEF0100";
  /**
   * Each data format identifier pairs with one metric type: size, status and text.
   */
  public static final String yrmFileStatusFormat = "MCEF0200";
  public static final String yrmFileTextFormat   = "MCEF0300";

  //FILE MONITOR - GUI CLASS NAMES
  public static final String yrmFileSizeGUIEventClass   = "com.ibm.as400.mc.monitor.file.gui."+"McFileEventSize";
  public static final String yrmFileStatusGUIEventClass = "com.ibm.as400.mc.monitor.file.gui."+"McFileEventStatus";
  public static final String yrmFileTextGUIEventClass   = "com.ibm.as400.mc.monitor.file.gui."+"McFileEventText";

  /**File and directory separators***/
  public static final String yrmForwardSlash  = "/";
  public static final String yrmBackwardSlash = "\\";
  /**
   * Both separators are listed so a path can be split whatever system it came from.
   */
  public static final String yrmFileSeparators[] = {yrmForwardSlash, yrmBackwardSlash};
  public static final String yrmOS400FileSeparator   = yrmForwardSlash;
  public static final String yrmLinuxFileSeparator   = yrmForwardSlash;
  public static final String yrmAIXFileSeparator     = yrmForwardSlash;
  public static final String yrmWindowsFileSeparator = yrmBackwardSlash;

  /**Default directories in which to place files***/
  public static final String yrmOS400DftDir   = "";
  public static final String yrmLinuxDftDir   = "";
  public static final String yrmAIXDftDir     = "";
  /**
   * Only the Windows default names a drive; the other systems default to an empty directory
   * string.
   */
  public static final String yrmWindowsDftDir = "C:";

}
