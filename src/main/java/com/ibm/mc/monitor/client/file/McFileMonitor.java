package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorDataCollectorIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEndpServiceDescImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorResourceDataIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McTrace;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 ** The McFileMonitor monitors one or both of the following:<br>
 ** - file(s) existence or other status<br>
 ** - any of the text strings contained in the file(s) (or most recent records, if the
 ** file(s) is a Syslog).<p>
 **
*/

public final class McFileMonitor extends MccYrmResourceMonitorImpl {
	static final long serialVersionUID = 380832751758148610L;

	/**
	 * Return the Copyright
	 */
	public static String Copyright() {
		return McFile.Copyright;
	}

	/***
	 ** The name of the collector class
	 */
	private static final String DATA_COLLECTOR = "com.ibm.mc.monitor.server.file.McFileMonitorDataCollector";

	/***
	 ** The name of the collector server endpoint definition
	 */
	private static String m_endpointName = "";

	/**
	 ** The default constructor.
	 */
	public McFileMonitor() {
		super();
		// The collector is named by class rather than referenced, so it is only loaded where it
		// runs.
		setDataCollectorClassName(DATA_COLLECTOR);
	}

	/**
	 ** This method "initializes" the collector.
	 */
	public void initializeCollector(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor) throws Exception {
		if (McTrace.isTraceInformationOn()) {
			if (MccYrm.isYRMFunctionTraceOn()) {
				McTrace.logInformation("McFileMonitor.initializeCollector", "--- entered function ---");
			}
		}

		// The error is cleared first so a value left by an earlier call does not survive a
		// successful start.
		setError(0);
		try {
			if (theDescriptor == null) {
				Exception e = new Exception("Null valued parameter not allowed.");
				throw new McException(e);
			} else {
				MccYrmResourceMonitorDataCollectorIfc dataCollector = getDataCollector();
				Object[] theParms = new Object[4];

				Hashtable rscSets = getResourceSets();
				boolean readingText = false;
				Enumeration rscEnum = rscSets.elements();
				// A monitor with no resource sets is rejected before the collector is touched.
				if (!rscEnum.hasMoreElements()) {
					Exception e = new Exception("No resource sets defined for this file monitor.");
					throw new McException(e);
				} else {
					Vector parmVec = new Vector();

					String encoding = "";
					boolean encodingIsSet = false;

					while (rscEnum.hasMoreElements()) {
						McFileMonitorResourceSet rscSet = (McFileMonitorResourceSet) rscEnum.nextElement();
						parmVec.addElement(rscSet.getFilterCriteria());
						// Once any set has a text metric the whole monitor reads text; the flag is
						// never cleared.
						if (!readingText && rscSet.hasTextMetric()) {
							readingText = true;
						}

						// set and if encoding is null then set to default Cp1252
						if (readingText && !encodingIsSet) {
							McFileMonitorTextMetric met = null;
							McFileMonitorTextThreshold txtThresh = null;
							McFileMonitorTextMetricCriterion txtCrit = null;
							Vector metrics = rscSet.getMetrics();
							Enumeration metEnum = metrics.elements();

							// get the encoding
							outerloop: while (metEnum.hasMoreElements()) {
								Object elem = metEnum.nextElement();
								if (elem instanceof McFileMonitorTextMetric) {
									met = (McFileMonitorTextMetric) elem;
									Enumeration thr = met.getThresholds().elements();
									while (thr.hasMoreElements()) {
										txtThresh = (McFileMonitorTextThreshold) thr.nextElement();
										// A trigger value may be null or empty; such thresholds
										// are skipped and the search continues.
										Vector txtCritVec = (Vector) txtThresh.getTriggerValue();

										if (txtCritVec != null) {
											if (!txtCritVec.isEmpty()) { // once we have found a nonempty vector we are done
												txtCrit = (McFileMonitorTextMetricCriterion) txtCritVec.firstElement();
												encoding = txtCrit.getEncoding();
												if (encoding == null) {
													if (McTrace.isTraceInformationOn()) {
														if (MccYrm.isYRMDetailTraceOn()) {
															McTrace.logInformation("McFileMonitor.initializeCollector",
																	"encoding was null...setting to default Cp1252");
														}
													}

													// if for some reason it was null - then assign default encoding
													encoding = "Cp1252";
												} else {
													if (McTrace.isTraceInformationOn()) {
														if (MccYrm.isYRMDetailTraceOn()) {
															McTrace.logInformation("McFileMonitor.initializeCollector",
																	"encoding was NOT null - it was set by client JVM...");
														}
													}
												}

												if (McTrace.isTraceInformationOn()) {
													if (MccYrm.isYRMDetailTraceOn()) {
														McTrace.logInformation("McFileMonitor.initializeCollector",
																"encoding = " + encoding);
													}
												}

												encodingIsSet = true;
												break outerloop;
											}
										}
									} // end of while loop
								}
								// Leaves the metric scan as soon as an encoding is found inside
								// the inner threshold loop.
								if (encodingIsSet) {
									break outerloop;
								}
							} // end of while loop
						}
					}
					// The collector reads parameters by position: filters, owner, text flag,
					// encoding. The order must match what it expects.
					theParms[0] = parmVec;
					theParms[1] = theDescriptor.getOwner();
					theParms[2] = Boolean.valueOf(readingText);
					// Stays empty when no set has text criteria with a trigger value.
					theParms[3] = encoding; // encoding will be set for the encoding to use at this point

					dataCollector.initialize(theParms); // call on the data collector
				}
			}
		} catch (Exception e) {
			MccYrmResourceMonitorDataCollectorIfc dataCollector = getDataCollector();

			// The collector's own error code is preferred; -1 marks a failure the collector did
			// not report.
			if (dataCollector.getErrorValue() != 0) {
				setError(dataCollector.getErrorValue());
			} else {
				setError(-1);
			}

			throw e;
		}
	}

	/**
	 ** This method processes the collected data.
	 */
	public boolean processCollection() throws McException {
		boolean result = true;

		subsetCollection();

		return result;
	}

	/**
	 ** Returns the interval if it is valid, otherwise the default interval.
	 */
	public int setToValidInterval(int theInterval) {
		boolean valid = false;
		for (int x = 0; x < McFile.yrmValidIntervalLengths.length; x++) {
			if (theInterval == McFile.yrmValidIntervalLengths[x]) {
				valid = true;
				break;
			}
		}

		if (!valid) {
			McTrace.logInformation("McFileMonitor.setToValidInterval", "--- invalid interval length specified - using default ---");
			theInterval = McFile.yrmDefaultCollectionInterval;
		}

		return theInterval;
	}

	/**
	 ** This method checks the thresholds of each file set.
	 ** @return false if the check of any file set failed, otherwise true.
	 */
	public boolean checkThresholds(MccYrmResourceMonitorEndpServiceDescImpl descriptor, McRemoteListener observer)
			throws McException {
		boolean result = true;

		Hashtable rscSetTable = getResourceSets();
		for (int x = 0; x < McFile.yrmMaxFileSetsSupported; x++) {
			// Resource sets are keyed by Integer starting at 1, not 0.
			McFileMonitorResourceSet rscSet = (McFileMonitorResourceSet) rscSetTable.get(Integer.valueOf(x + 1));
			if (rscSet != null) {
				if (!rscSet.checkThresholds(descriptor, observer, x + 1)) {
					result = false;
				}
			}
		}

		return result;
	}

	/**
	 ** This method updates the monitor's current and historic data.
	 */
	public void updateCurrentAndHistoricData() {
		if (McTrace.isTraceInformationOn()) {
			if (MccYrm.isYRMFunctionTraceOn()) {
				McTrace.logInformation("McFileMonitor.updateCurrentAndHistoricData", "--- entered function ---");
			}
		}

		Hashtable rscSetTable = getResourceSets();
		MccYrmResourceMonitorResourceDataIfc data = null;
		MccYrmResourceMonitorResourceDataIfc curr = null;

		Enumeration rscSetEnum = rscSetTable.elements();
		while (rscSetEnum.hasMoreElements()) {
			McFileMonitorResourceSet rscSet = (McFileMonitorResourceSet) rscSetEnum.nextElement();
			data = rscSet.getMatchingResultData();

			if (data != null) {
				// The first set's data becomes the merged result, so later sets are added into
				// that same collection object.
				if (curr == null) {
					curr = data;
				} else {
					McFileMonitorFileData existingFileData = null;
					MccYrmResourceMonitorVectorHashtableDataCollection dataCol = (MccYrmResourceMonitorVectorHashtableDataCollection) data;
					MccYrmResourceMonitorVectorHashtableDataCollection currCol = (MccYrmResourceMonitorVectorHashtableDataCollection) curr;

					Enumeration dataColEnum = dataCol.getCollectionElements();
					while (dataColEnum.hasMoreElements()) {
						McFileMonitorFileData newFileData = (McFileMonitorFileData) dataColEnum.nextElement();

						try {
							// addData throws when the file is already present; that case merges
							// the new data into the existing entry instead.
							currCol.addData(newFileData);
						} catch (McException e) {
							try { /* merge this file's data into the collection */
								existingFileData = (McFileMonitorFileData) currCol.retrieveData(newFileData.getUniqueKey());
								existingFileData.merge(newFileData);
							} catch (McException e2) {
							} // ignored
						}
					}
				}
			}
		}

		setCurrentData(curr);
		// Historic data is cleared on every update; only the merged current data is kept.
		setHistoricData(null);
	}

	/**
	 ** This method performs a manual reset on the requested files, using
	 ** the most recent test data.
	 **
	 ** @param fileNames Vector of file names.
	 ** @param runCommand Run the defined command if triggered?
	 ** @param guiUser The GUI user identifier.
	 ** @return The data collection results.
	 */
	public synchronized Vector manualTriggerReset(Vector fileNames, boolean runCommand, String guiUser,
			MccYrmResourceMonitorEndpServiceDescImpl descriptor, McRemoteListener observer) throws McException {
		if (McTrace.isTraceInformationOn()) {
			McTrace.logInformation("McFileMonitor.manualTriggerReset", "--- entered function ---");
		}

		try {
			/* stamp the current data with the current time */

			long currTime = (new Date()).getTime();

			MccYrmResourceMonitorVectorHashtableDataCollection currCol = (MccYrmResourceMonitorVectorHashtableDataCollection) getCurrentData();

			Enumeration currEnum = currCol.getCollectionElements();
			while (currEnum.hasMoreElements()) {
				McFileMonitorFileData data = (McFileMonitorFileData) currEnum.nextElement();
				// Every current entry is stamped with the same time so the reset sees one
				// consistent moment.
				data.setCurrentTime(currTime);
			}

			MccYrmResourceMonitorVectorHashtableDataCollection resultCol = null;

			Hashtable rscSetTable = getResourceSets();
			for (int x = 0; x < McFile.yrmMaxFileSetsSupported; x++) {
				McFileMonitorResourceSet rscSet = (McFileMonitorResourceSet) rscSetTable.get(Integer.valueOf(x + 1));
				if (rscSet != null) {
					MccYrmResourceMonitorVectorHashtableDataCollection aResult = rscSet.manualTriggerReset(fileNames, runCommand,
							guiUser, descriptor, observer, wereActionsActive());
					if (resultCol == null) {
						resultCol = aResult;
					} else {
						resultCol.merge(aResult);
					}
				}
			}

			// Throws when no resource set exists under the supported keys, because resultCol stays
			// null; the catch turns this into an McException.
			return resultCol.getVector();
		} catch (Throwable t) {
			throw new McException(t);
		}
	}

	/**
	 ** This method determines whether there are changes significant enough to justify
	 ** redistributing the Monitor.
	 ** @param theOldMon The old monitor instance.
	 ** @return true If there are significant changes between the new and old monitor
	 ** instances, otherwise false is returned.
	 */
	public boolean hasSignificantChanges(McFileMonitor theOldMon) {
		if (McTrace.isTraceInformationOn()) {
			if (MccYrm.isYRMFunctionTraceOn()) {
				McTrace.logInformation("McFileMonitor.hasSignificantChanges", "--- entered function ---");
			}
		}

		if (theOldMon == null) {
			return true;
		} else {
			Hashtable ourRscSets = getResourceSets();
			Hashtable theirRscSets = theOldMon.getResourceSets();

			// A different number of sets is enough to require redistribution without comparing
			// contents.
			if (ourRscSets.size() != theirRscSets.size()) {
				return true;
			} else {
				// Assumes keys run 1 to size; sets under other keys are not compared.
				for (int i = 0; i < ourRscSets.size(); i++) {
					McFileMonitorResourceSet ourRscSet = (McFileMonitorResourceSet) ourRscSets.get(Integer.valueOf(i + 1));
					McFileMonitorResourceSet theirRscSet = (McFileMonitorResourceSet) theirRscSets.get(Integer.valueOf(i + 1));

					if ((ourRscSet == null && theirRscSet != null) || (ourRscSet != null && theirRscSet == null)) {
						return true;
					} else if (ourRscSet != null && theirRscSet != null) {
						if (ourRscSet.hasSignificantChanges(theirRscSet)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 ** This method copies the user settings from old monitor to the new one.
	 ** @param theOldMon The old monitor instance.
	 ** @exception McException If the data collector cannot be changed.
	 */
	public void copySignificantData(McFileMonitor theOldMon) throws McException {
		if (McTrace.isTraceInformationOn()) {
			if (MccYrm.isYRMFunctionTraceOn()) {
				McTrace.logInformation("MccYrmFileMonitor.copySignificantData", "--- entered function ---");
			}
		}

		boolean readText = false;
		Hashtable ourRscSets = getResourceSets();
		// theOldMon must not be null here, unlike in hasSignificantChanges.
		Hashtable theirRscSets = theOldMon.getResourceSets();

		for (int i = 0; i < ourRscSets.size(); i++) {
			McFileMonitorResourceSet ourRscSet = (McFileMonitorResourceSet) ourRscSets.get(Integer.valueOf(i + 1));
			McFileMonitorResourceSet theirRscSet = (McFileMonitorResourceSet) theirRscSets.get(Integer.valueOf(i + 1));

			if (ourRscSet != null && !readText) {
				readText = ourRscSet.hasTextMetric();
			}

			if ((ourRscSet != null) && (theirRscSet != null)) {
				// New settings are pushed onto our sets, but the old monitor's set table is then
				// installed, so copyUserSettings must change the sets it is given for the result
				// to matter.
				ourRscSet.copyUserSettings(theirRscSet);
			}
		}

		// From here the monitor shares the old monitor's resource sets and data collector.
		setResourceSets(theirRscSets);
		setDataCollector(theOldMon.getDataCollector());

		try {
			Object[] parms = { Boolean.valueOf(readText) };
			// The collector only needs to be told whether text is read; the rest of its state
			// carries over.
			getDataCollector().changeCollector(parms);
		} catch (Throwable t) {
			if (getDataCollector().getErrorValue() != 0) {
				setError(getDataCollector().getErrorValue());
			} else {
				setError(-1);
			}

			throw new McException(t);
		}

		// Action state and current data are taken from the old monitor so a redistribution keeps
		// its history.
		setActionExecution(theOldMon.getActionExecution());

		setCurrentData(theOldMon.getCurrentData());
	}

	/**
	 ** This method makes the given file set monitor the system log; We assume that syslogs are contained
	 ** in only one resource set.  If they aren't then unpredictable results
	 ** will occur when using this method.
	 ** @param fileSetNumber The number of the set containing the syslog monitor.
	 */
	public synchronized void addSystemLog(int fileSetNumber) {
		// Does nothing when any set already watches the syslog, so the call can be repeated.
		if (!isSystemLog()) {
			Integer num = Integer.valueOf(fileSetNumber);
			Hashtable rscSets = getResourceSets();
			McFileMonitorResourceSet rscSet = null;
			if (!rscSets.isEmpty()) {
				rscSet = (McFileMonitorResourceSet) rscSets.get(num);
				if (rscSet == null) {
					rscSet = new McFileMonitorResourceSet();
					rscSets.put(num, rscSet);
				}
			} else {
				rscSet = new McFileMonitorResourceSet();
				rscSets.put(num, rscSet);
			}

			Vector filterCriteria = rscSet.getFilterCriteria();
			// The set's other file filters are dropped; a syslog set watches only *SYSLOG.
			filterCriteria.removeAllElements();
			filterCriteria.addElement(new McFileMonitorFileCriterion(McFile.yrmSyslog));
		}
	}

	/**
	 ** This method removes all file names from the filter that are named *SYSLOG
	 */
	public synchronized void removeSystemLog() {
		if (isSystemLog()) {
			Hashtable rscSets = getResourceSets();
			McFileMonitorResourceSet rscSet = null;
			Enumeration rscSetEnum = rscSets.elements();
			while (rscSetEnum.hasMoreElements()) {
				rscSet = (McFileMonitorResourceSet) rscSetEnum.nextElement();

				Vector filterCriteria = rscSet.getFilterCriteria();
				// Only a set whose single filter is *SYSLOG counts as a syslog set; *SYSLOG among
				// other files is left in place.
				if (filterCriteria.size() == 1) {
					boolean removeCrit = false;
					McFileMonitorFileCriterion crit = (McFileMonitorFileCriterion) filterCriteria.firstElement();
					if (crit.getFileName().equals(McFile.yrmSyslog)) {
						removeCrit = true;
					}
					if (removeCrit) {
						filterCriteria.removeAllElements();
					}
				}
			}
		}
	}

	/**
	 ** This method returns the Syslog property.  We assume that syslogs are contained
	 ** in only one resource set. If they aren't then unpredictable results
	 ** will occur when using this method.
	 ** @return true This is a syslog monitor.
	 ** @return false This is not a syslog monitor.
	 */
	public boolean isSystemLog() {
		Hashtable rscSets = getResourceSets();
		McFileMonitorResourceSet rscSet = null;
		Enumeration rscSetEnum = rscSets.elements();
		while (rscSetEnum.hasMoreElements()) {
			rscSet = (McFileMonitorResourceSet) rscSetEnum.nextElement();
			Vector filterCriteria = rscSet.getFilterCriteria();
			// A set with *SYSLOG mixed with other files is not reported as a syslog monitor.
			if (filterCriteria.size() == 1) {
				McFileMonitorFileCriterion crit = (McFileMonitorFileCriterion) filterCriteria.firstElement();
				if (crit.getFileName().equals(McFile.yrmSyslog)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 ** This method performs an automatic reset.
	 **
	 */
	public void autoReset(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor, McRemoteListener theObserver) throws McException {
		long currTime = (new Date()).getTime();

		MccYrmResourceMonitorVectorHashtableDataCollection currCol = (MccYrmResourceMonitorVectorHashtableDataCollection) getCurrentData();

		Enumeration currEnum = currCol.getCollectionElements();
		while (currEnum.hasMoreElements()) {
			McFileMonitorFileData data = (McFileMonitorFileData) currEnum.nextElement();
			data.setCurrentTime(currTime);
		}

		MccYrmResourceMonitorVectorHashtableDataCollection resultCol = null;

		Hashtable rscSetTable = getResourceSets();
		for (int x = 0; x < McFile.yrmMaxFileSetsSupported; x++) {
			McFileMonitorResourceSet rscSet = (McFileMonitorResourceSet) rscSetTable.get(Integer.valueOf(x + 1));
			if (rscSet != null) {
				// Unlike manualTriggerReset, no results are gathered and no command is passed on.
				rscSet.autoReset(theDescriptor, theObserver, null, 0);
			}
		}
	}
}
