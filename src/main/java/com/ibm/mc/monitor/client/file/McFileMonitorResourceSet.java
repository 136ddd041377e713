package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEndpServiceDescImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorResourceDataIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorResourceSetImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;
import com.ibm.mc.client.util.McTrace;

import java.util.Enumeration;
import java.util.Vector;

public final class  McFileMonitorResourceSet 
extends MccYrmResourceMonitorResourceSetImpl
{

	static final long serialVersionUID = -4479369184792159911L;
	public static String Copyright() { return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved."; }



public   McFileMonitorResourceSet() { super() ; }


public 
McFileMonitorResourceSet(Vector fileCriteria, Vector metrics)
{
  super();
  setFilterCriteria(fileCriteria);
  setMetrics(metrics);

}


	public void
	filter(Object theRawData)
		throws McException
	{
		try
		{
		   // No filtering is applied: the whole interval collection becomes the matching data, and
		   // a wrong type is reported with message CPFB945.
		   MccYrmResourceMonitorVectorHashtableDataCollection intervalCollection = (MccYrmResourceMonitorVectorHashtableDataCollection) theRawData;
		   setMatchingResultData(intervalCollection);
		}
		catch (  Throwable t  )
		{
			Object[] subs = {"filter", this.getClass().getName()};
			throw new McException(  McService.getMessage("CPFB945", 2, subs), t  ); 
		}
	}





/**
 * @return boolean is set to true if there is at least one text metric.
 */
public boolean hasTextMetric()
{
   boolean result = false;
   Vector metrics = getMetrics();
   Enumeration metEnum = metrics.elements();
   while (metEnum.hasMoreElements())
   {
      Object obj = metEnum.nextElement();
      if (obj instanceof McFileMonitorTextMetric)
      {
         result = true;
         break;
      }
   }
   return result;
}




public synchronized MccYrmResourceMonitorVectorHashtableDataCollection manualTriggerReset(Vector fileNames,
																						  boolean runCommand,
																	         				  String guiUser,
																	          	 			  MccYrmResourceMonitorEndpServiceDescImpl descriptor,
																	         				  McRemoteListener observer,
																	         				  boolean wereActionsActive)
throws McException 
{
	if( McTrace.isTraceInformationOn()) {
		McTrace.logInformation("McFileMonitorResourceSet.manualTriggerReset", "--- entered function ---");
	}

   try
   {
      // Merges each metric's reset data, so a file reset by several metrics appears in one
      // collection.
      MccYrmResourceMonitorVectorHashtableDataCollection result = new MccYrmResourceMonitorVectorHashtableDataCollection("reset data");

      Enumeration metricEnum = getMetrics().elements();
      while (metricEnum.hasMoreElements())
      {
         McFileMonitorMetricIfc metric = (McFileMonitorMetricIfc) metricEnum.nextElement();
         //go perform manual reset of metric

         MccYrmResourceMonitorVectorHashtableDataCollection subResult = metric.manualTriggerReset(fileNames,
         																			    runCommand,
																						guiUser,
																						descriptor,
																						observer,
                                                                                        wereActionsActive);

         // add result to subCollection

         result.merge(subResult);

      }
      return result;
   }
   catch (Throwable t)
   {
     throw new McException(t);
   }

}

/**
 * A null old set counts as changed. Equal sizes plus every criterion having an equal partner means
 * no change, so duplicates may hide a difference.
 */
public boolean
hasSignificantChanges(McFileMonitorResourceSet theOldRscSet)
{
    if ((McTrace.isTraceInformationOn()) && (MccYrm.isYRMFunctionTraceOn()))
    {
		McTrace.logInformation("McFileMonitorResourceSet.hasSignificantChanges", "--- entered function ---");
    }
	boolean result = true;

	//compare criteria:  order is not significant, so every one of our criteria
	//must have an equal criterion in the old set.

	if (theOldRscSet != null)
	{
		Vector ourCriteria	= this.getFilterCriteria();
		Vector theirCriteria		= theOldRscSet.getFilterCriteria();



		if (ourCriteria.size() != theirCriteria.size())
		{
		   result = true;  //sizes are different so there must be some difference
		}
		else
		{
			result = false;
			for (int i = 0; i < ourCriteria.size(); i++)
			{
				boolean found = false;
			    McFileMonitorFileCriterion ourFileCrit = (McFileMonitorFileCriterion) ourCriteria.elementAt(i);
			    for (int j = 0; j < theirCriteria.size(); j++)
			    {
					McFileMonitorFileCriterion theirFileCrit = (McFileMonitorFileCriterion) theirCriteria.elementAt(j);

					if (ourFileCrit.equals(theirFileCrit))
					{
						found = true;  //matching object found
						break;
					}
				}
				if (!found)
				{
				    //this criterion was not found as an old equal object so the result
					//is that there is a difference

					result = true;
					break;
				}
			}
		}
	}

	return result;
}



/**
 * Brings fromRscSet's metrics in line with this set: shared types get copied settings, types
 * missing here are removed, new types are added.
 */
public void
copyUserSettings(McFileMonitorResourceSet fromRscSet)
{

	if (fromRscSet != null)
	{
		Vector toMetrics	= this.getMetrics();
		Vector fromMetrics		= fromRscSet.getMetrics();
		//this variable tracks indices to elements which require removal
		//from fromMetrics
		Vector indices		= new Vector();


	   McFileMonitorMetricIfc toMetric   = null;
	   McFileMonitorMetricIfc fromMetric = null;


		//compare metrics
		for (int i=0; i < fromMetrics.size(); i++)
		{
		  boolean found = false;
		  fromMetric = (McFileMonitorMetricIfc) fromMetrics.elementAt(i);
		  for (int j=0; j < toMetrics.size(); j++)
	      {
	         toMetric =  (McFileMonitorMetricIfc) toMetrics.elementAt(j);
	         if (fromMetric.getMetricType() == toMetric.getMetricType())
	         {
				 found = true;
				 // Only the first metric of a given type is updated; duplicates of a type are not
				 // expected.
				 toMetric.copyUserSettings(fromMetric);
				 //break after first match is found
				 break;
	         }
		 }

		 if (!found)
		 {
		    // The fromMetric (metric in the given resource set) was not found in toMetrics.
		    // Therefore, fromMetric should
		      //be removed
		      fromMetric.prepForRemove();
		      // Removal is deferred so the indices of fromMetrics stay valid during this loop.
		      indices.addElement(new Integer(i));
		 }
	   }




	   if (!indices.isEmpty())
	   {
	      int n = 0;
	      int numRemoved = 0;


	      for (int i=0; i <indices.size(); i++)
	      {
			 // Indices were recorded ascending, so each earlier removal shifts later ones down by
			 // one; for indices 1 and 3 this removes positions 1 then 2.
			 n = (((Integer)indices.elementAt(i)).intValue()) - numRemoved;
			 fromMetrics.removeElementAt(n);
			 numRemoved = numRemoved + 1;
	      }
	   }




		for (int i=0; i < toMetrics.size(); i++)
		{
		  boolean found = false;
		  toMetric = (McFileMonitorMetricIfc) toMetrics.elementAt(i);
		  for (int j=0; j < fromMetrics.size(); j++)
		  {
			  fromMetric =  (McFileMonitorMetricIfc) fromMetrics.elementAt(j);
			  if (toMetric.getMetricType() == fromMetric.getMetricType())
			  {
				found = true;
				//already handled, break after first match
				break;
			  }
		  }

		  if (!found)
		  {
			  // The toMetric (metric in this object) was not found in fromMetrics.
			  //fromMetrics (metrics of the given resource set) should be populated with new metric
			 fromMetrics.addElement(toMetric);
		  }
		}





	}

}


/**
 * The data and index parameters are not used; every metric auto-resets its own triggered
 * thresholds.
 */
public void
autoReset(MccYrmResourceMonitorEndpServiceDescImpl descriptor,
		  McRemoteListener observer,
		  MccYrmResourceMonitorResourceDataIfc data,
		  int index)
	throws McException
{

	   Enumeration metricEnum = getMetrics().elements();
	   while (metricEnum.hasMoreElements())
	   {
	      McFileMonitorMetricIfc metric = (McFileMonitorMetricIfc) metricEnum.nextElement();
	      metric.autoReset(descriptor, observer);
	   }
}



}
