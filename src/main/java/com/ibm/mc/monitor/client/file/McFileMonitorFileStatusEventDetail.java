package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEventDetailImpl;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McOSUtilities;
import com.ibm.mc.client.util.McUtilities;

import java.util.Calendar;
import java.util.Date;

/**
 * McFileMonitorFileStatusEventDetail represents the data that is logged to the central system database
 * as well as sent onto the client when a trigger or reset occurs for an file status rule.
 */

public final class McFileMonitorFileStatusEventDetail extends MccYrmResourceMonitorEventDetailImpl
{
 	static final long serialVersionUID = 3279274055964306495L;
  /**
   * The Copyright...required for distribution
   */
  public static String Copyright() 
  {
    return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved.";
  }

  private String m_fileName = "";     // Name of the file
  /**
   * -1 marks a time that was never set. A Date built from it falls just before the epoch.
   */
  private long m_lastModifiedTime = McFile.yrmUnknownModifiedTime;  // Last modified time of the file


 /**
  * Constructor - Default constructor. 
  */

  public McFileMonitorFileStatusEventDetail()
  {
    // The same identifiers and metric type are set in both constructors.
    super("03", "MCEF0200");
    setMetricType(McFile.yrmFileStatusType);
  }

 /**
  * Constructor - Constructor. 
  * @param data Data pertaining to the file that triggered
  * @param theSubtype The metric subtype
  * @param theCommand The command for the event
  * @param commandRequested Whether the command was requested
  * @param theUserCausingEvent The user that caused the event
  * @exception McException when an error occurs
  */
  public McFileMonitorFileStatusEventDetail(McFileMonitorFileData data,
                                           int theSubtype,
                                           String theCommand,
                                           boolean commandRequested,
                                           String theUserCausingEvent
                                           ) 
                                          throws McException
  {
    super("03", "MCEF0200");
    setMetricType(McFile.yrmFileStatusType);
    
    // With null data, the file name stays empty and the time stays -1.
    if( data != null )
    {
      m_fileName = data.getFileName();
      m_lastModifiedTime = data.getLastModifiedTime();
    }
    
    // The metric subtype distinguishes the kind of trigger or reset.
    setMetricSubtype( theSubtype ); 

    setCommand( theCommand );
    setCommandRequested( commandRequested );
    setUserCausingEvent( theUserCausingEvent );
  }

  /**
   * Method to translate an event occurrence to bytes.
   * @return byte array, or null if it could not be built
   * @exception McException when an error occurs
   */ 
  public byte[] getEventSpecificBytes() throws McException
  {
    try
    {
      byte[] eventData = null;

      // First put the last modified date and time on
      Calendar cal = Calendar.getInstance();
      cal.setTime( new Date( getLastModifiedTime()) );

      // The layout is: subtype int, date, time, user padded to 10, one blank, name length int,
      // then the name. All strings use CCSID 13488, which has two bytes per character.
      eventData = McOSUtilities.intToByteArray( getMetricSubtype() );
      eventData = McUtilities.merge( eventData, McOSUtilities.stringToByteArray( McOSUtilities.UCS2, getFormattedDateString( cal ) ) );
      eventData = McUtilities.merge( eventData, McOSUtilities.stringToByteArray( McOSUtilities.UCS2, getFormattedTimeString( cal ) ) );      
    	eventData = McUtilities.merge( eventData, McOSUtilities.stringToByteArray( McOSUtilities.UCS2, McUtilities.correctSize( getUserCausingEvent(), 10 ) ) );
      eventData = McUtilities.merge( eventData, McOSUtilities.stringToByteArray( McOSUtilities.UCS2, " " ) );

      // Length of the file name in bytes, followed by the name
      eventData = McUtilities.merge( eventData, McOSUtilities.intToByteArray( getFileName().length() * 2 ) );
      eventData = McUtilities.merge( eventData, McOSUtilities.stringToByteArray( McOSUtilities.UCS2, getFileName() ) );

      return eventData;
    }
    catch( Throwable t )
    {
      // A null return tells the caller that the bytes could not be built. The cause is not
      // reported.
      return null;
    }
  }

 /**
  * Method to get the name of the file
  * @return name of the file
  */ 
  public String getFileName()
  {
    return m_fileName;
  }

 /**
  * Method to get the last modified time for the file
  * @return last modified time for the file
  */ 
  public long getLastModifiedTime()
  {
    return m_lastModifiedTime;
  }

 /**
  * Method to set the name of the file
  * @param fileName the name of the file
  */ 
  public void setFileName( String fileName )
  {
    m_fileName = fileName;
  }

 /**
  * Method to set the last modified time for the file
  * @param value last modified time
  */ 
  public void setLastModifiedTime( long value )
  {
    m_lastModifiedTime = value;
  }

  private String getFormattedDateString( Calendar theCal )
  {
    String result = null;

    // The year piece first.
    int year = theCal.get( Calendar.YEAR );
    // This builds CYYMMDD. For example, 15 March 2003 gives "1030315", and 1999 gives a leading 0.
    String sm = Integer.toString( year % 100 );

    // Put the century indicator in front of the year: 1 for years from 2000 on, otherwise 0
    if( sm.length() == 1 )
      sm = "0" + sm;
	
    if( year >= 2000 )
      result = "1" + sm;
    else
      result = "0" + sm;

    // The month piece next
    int month = theCal.get( Calendar.MONTH ) + 1;  // Month starts at 0 (January)
    sm = Integer.toString( month );
    if( sm.length() == 1 )  // Pad the front of the date if necessary.
      result = result + "0" + sm;
    else
      result = result + sm;

    // Finally the day
    int day = theCal.get( Calendar.DAY_OF_MONTH );
    sm = Integer.toString( day );
    if( sm.length() == 1 )  // Pad the front of the date if necessary.
      result = result + "0" + sm;
    else
      result = result + sm;

    return result;
  }

  private String getFormattedTimeString( Calendar theCal )
  {
    String result = null;

    // The hour piece first.
    int hour = theCal.get( Calendar.HOUR_OF_DAY );
    // This builds HHMMSS on a 24-hour clock. For example, 9:05:07 PM gives "210507".
    String sm = Integer.toString( hour );
    if( sm.length() == 1 )  // Pad the front if necessary.
      result = "0" + sm;
    else
      result = sm;

    // The minute piece next
    int minute = theCal.get( Calendar.MINUTE );
    sm = Integer.toString( minute );
    if( sm.length() == 1 )  // Pad the front if necessary.
      result = result + "0" + sm;
    else
      result = result + sm;

    // Now finally the seconds
    int second = theCal.get( Calendar.SECOND );
    sm = Integer.toString( second );
    if( sm.length() == 1 )  // Pad the front if necessary.
      result = result + "0" + sm;
    else
      result = result + sm;

    return result;
  }


}
