package app.devicescan;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanPolicy;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.scan.impl.ApplicationEnumerator;
import com.zenrivio.dsf.scan.impl.CachedFileEnumerator;
import com.zenrivio.dsf.scan.impl.FileEnumerator;
import com.zenrivio.dsf.scan.impl.McsObjectScanner;
import com.zenrivio.dsf.scan.impl.MediaFileEnumerator;
import com.zenrivio.dsf.scan.impl.MmsMessageEnumerator;
import com.zenrivio.dsf.scan.impl.SmsMessageEnumerator;
import com.zenrivio.mcs.engine.McsEnv;
import com.zenrivio.sdk.vsm.VSMProperties;
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;
import com.zenrivio.sdk.vsm.scan.VSMContentType;
import com.zenrivio.sdk.vsm.scan.VSMScanPolicy;
import com.zenrivio.sdk.vsm.scan.VSMThreat;
import com.zenrivio.vsm.impl.PropertyStore;

import app.manager.api.DeviceScanManager2;
import scan.AppScanTask;
import scan.FileScanTask;
import scan.ScannerPolicy;
import wrapper.InfectedObjectWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A class containing a set of utility methods to convert between the VSM SDK scan objects
 * and the internal scan objects.
 */
public abstract class ScanUtils {
	
	/**
	 * Wraps each ScanTask2 of the given collection in a ScanStateAdapter.
	 * Returns null if the input collection is null or empty.
	 * 
	 * @param target input Collection of ScanTask2 objects to be wrapped
	 * 
	 * @return collection of ScanStateAdapter objects or null if the input collection is null or empty
	 */
	public static Collection wrapScanStates(Collection target){
		if(target == null || target.size() == 0){
			return null;
		}
		// Each wrapper refers to its live task, so progress read through it changes as the scan
		// runs.
		Collection targetStates = new ArrayList(target.size());
		for(Iterator itrs = target.iterator(); itrs.hasNext();){
			targetStates.add(new ScanStateAdapter((DeviceScanManager2.ScanTask2)itrs.next()));
		}
		return targetStates;
	}

	
	
	/**
	 * Method to create an appropriate DeviceScanRequest object given the VSMScanRequest
	 * 
	 * @param sesr Input VSMScanRequest object from which all the parameters will be extracted 
	 * 
	 * @return An appropriate Scan object suited for the given VSMScanRequest object
	 */
	@SuppressWarnings({"deprecation","unchecked"})
	public static DeviceScanRequest buildScanTask(Context context, VSMAVScanManager.VSMAVScanRequest sesr){
		// This stays empty when the local, cloud and cave scanners are all off. The request then
		// carries no object scanner.
		List<McsObjectScanner> scanners = new ArrayList<>(1);
		
		//Extract all the scanner flags for the provided VSMScanRequest object
		VSMAVScanManager.VSMAVScanRequest.ScannerConfig sc = sesr.getScannerConfig();
        VSMProperties ppties = PropertyStore.getProperties(context);

        //If any of the scanner flags are enabled, then create a new McsObjectScanner object with those flags set and add it to the list
        if(sc.isLocalScannerEnabled() || sc.isCloudScannerEnabled() || sc.isCaveScannerEnabled()){
			McsObjectScanner scanner = new McsObjectScanner(context);
			scanner.enableLocalScanners(sc.isLocalScannerEnabled());
			scanner.enableCloudScanner(sc.isCloudScannerEnabled());
			// The cloud lookup cache flag is applied whenever the scanner is created, even when
			// the cloud scanner is off.
			scanner.enableCloudLookupCache( sc.isCloudLookupCacheEnabled());

			scanner.enableCaveScanner(sc.isCaveScannerEnabled());
			if (sc.isCaveScannerEnabled()) {
				int lookupOptimization;
				if (sc.getCaveLookUpOptimization() != null) {
					switch (sc.getCaveLookUpOptimization()) {
						case NONE:
							lookupOptimization = McsEnv.CaveOptimization.LOOKUP_OPTIMIZATION_NONE.getMcsEngineMappedValue();
							break;
						case DISABLE_ALL_NO_DAT_LOOKUPS:
							lookupOptimization = McsEnv.CaveOptimization.LOOKUP_OPTIMIZATION_DISABLE_ALL_NO_DAT_LOOKUPS.getMcsEngineMappedValue();
							break;
						case DISABLE_UNKNOWN_NO_DAT_LOOKUPS:
							lookupOptimization = McsEnv.CaveOptimization.LOOKUP_OPTIMIZATION_DISABLE_UNKNOWN_NO_DAT_LOOKUPS.getMcsEngineMappedValue();
							break;
						default:
							// -1 marks an option that has no engine value, so the property
							// fallback below takes over.
							lookupOptimization = -1;
							break;
					}
				} else {
					lookupOptimization = -1;
				}
				//Without a mapped lookup optimization, use the value from vsm properties
				if (lookupOptimization == -1) {
					// The property default is also -1, so the engine can receive -1 when neither
					// source gives a value.
					lookupOptimization = ppties.getInt("vsm.ca.lupopt", -1);
				}
			    scanner.setCaveProperties(
                                                    sc.isForceUseCave() ? 1 : 0,
                                              sc.isCanUseCave() ? 1 : 0,
                                        lookupOptimization);
                            }

            scanner.setScanType(toScanTypeCode(sc.getScanType()));

			//If there is a timeout value set from VSM SDK client, use it 
			//else use the value from vsm properties file
			int timeoutVal = sc.getCloudTimeoutInSeconds();
			if(timeoutVal <= 0){
				timeoutVal = ppties.getInt("com.zenrivio.vsm.cloud.connect.timeout", 0);
			}
			// When the request and the property both give 0 or less, no timeout is set and the
			// scanner keeps its own default.
			if(timeoutVal > 0){
				McLog.INSTANCE.d("VSMScanUtils", "getScanRequest setting mcs scanner timeout of:" + timeoutVal);
				scanner.setTimeoutVal(timeoutVal);
			}
			scanners.add(scanner);
		}
		//Build the scan tasks and object enumerators for the ScanFileRequest and ScanAppRequest objects
		final LinkedList scanTasks = new LinkedList<>();
		List objEnums = new ArrayList<>(2);
		final VSMAVScanManager.VSMAVScanRequest.ScanFileRequest sfr = sesr.getScanFileRequest();
		final VSMAVScanManager.VSMAVScanRequest.ScanAppRequest sar= sesr.getScanAppRequest();
        VSMScanPolicy vsmFileScanPolicy = findScanPolicy(sesr, VSMContentType.FILE);
        final FileScanTask scanFileTask;
        // A file task is also built for app-only requests, because the app branch queues it after
        // the app task.
        if (sfr != null || sar != null) {
            scanFileTask = new FileScanTask(context, sesr.getScanStrategy(), vsmFileScanPolicy);
        } else {
            scanFileTask = null;
        }
		if(sar != null){//Scan apps using ApplicationEnumerator
			final List packagesToScan = sar.getPackageNamesToScan();
			if(packagesToScan!=null && packagesToScan.size()>0){
				final ApplicationEnumerator appScan;
				// A single package uses the constructor that takes one name. The log below shows
				// only the first package plus the count.
				if(packagesToScan.size()==1){
					final String appPkg = (String)packagesToScan.get(0);
					appScan = new ApplicationEnumerator(context, appPkg);
				}else{
					appScan = new ApplicationEnumerator(context, packagesToScan);
					
				}
				McLog.INSTANCE.d("VSMScanUtils", "ScanApp for package name: " + (String)packagesToScan.get(0) + ", size:"+packagesToScan.size());
				objEnums.add(appScan);
			}else{
				McLog.INSTANCE.d("VSMScanUtils", "ScanApp with scan only downloaded app: "+sar.isScanOnlyDownloadedApps());
				objEnums.add(new ApplicationEnumerator(context, sar.isScanOnlyDownloadedApps()));
			}

            // Add the scanner task
            VSMScanPolicy vsmAppScanPolicy = findScanPolicy(sesr, VSMContentType.APP);
            AppScanTask appScanTask = new AppScanTask(context, sesr.getScanStrategy(), vsmAppScanPolicy);
            // Only the app task gets the scanner flags here. The file task is built from the
            // strategy and the file policy alone.
            applyScannerFlags(
                    appScanTask,
                    sc.isLocalScannerEnabled(),
                    sc.isCloudScannerEnabled(),
                    sc.isCaveScannerEnabled());
            // Order matters: the app task is queued first and the file task second. When only a
            // file request exists, just the file task is queued.
            scanTasks.add(appScanTask);
            scanTasks.add(scanFileTask);

        } else if (sfr != null) {
            scanTasks.add(scanFileTask);
        }
		if(sfr != null){//Scan File is enable using FileEnumerator
			if(sfr.isScanFileFromMediaProviderEnabled()) {
				McLog.INSTANCE.d("VSMScanUtils","ScanFile Scan file from media provider:");
				try {
					objEnums.add(new MediaFileEnumerator(context));
				}catch (Exception e){
					McLog.INSTANCE.d("VSMScanUtils",e,"Get dir for INDEX_MEDIA exception:");
				}
			}
			else {
				McLog.INSTANCE.d("VSMScanUtils","ScanFile Scan path or file path");
				final List<String> scanFilePaths = sfr.getDirectoriesToScan();
				// A null directory list adds no file enumerator. The list is copied so that adding
				// "/" leaves the caller's list unchanged.
				if(scanFilePaths != null){
					final ArrayList<String> paths = new ArrayList<String>(scanFilePaths);
					if(paths.size() == 0){
						paths.add("/");//Scan the root path of the file system when no path is provided
					}
					McLog.INSTANCE.d("VSMScanUtils","ScanFile Scan paths:" + paths);
					FileEnumerator files = new FileEnumerator(context, paths);
					Object scanObjEnum = files;
					// A scan-from time of 0 or less enumerates every file. A positive time wraps
					// the enumerator, limits it to that time and applies the exclude path.
					if(sfr.getScanFromTime()>0){//Use cached file enumerator if there is a time limitation set
						CachedFileEnumerator cfiles = new CachedFileEnumerator(context, files, sfr.getScanFromTime());
						cfiles.addExcludePath(sfr.getExcludePath());
						scanObjEnum = cfiles;
					}
					objEnums.add(scanObjEnum);
				}
			}
		}
		
		final VSMAVScanManager.VSMAVScanRequest.VSMMessagesRequest smr = sesr.getScanSmsMessagesRequest();
		if(smr != null){//Scan SMS messages using SmsMessageEnumerator
			final List msgBoxes = smr.getMessageBoxes();
			final List msgIds = smr.getMessageIds();
			McLog.INSTANCE.d("VSMScanUtils", "ScanSmsMsg msgIds:"+msgIds+", MsgBoxes:"+msgBoxes);
			// Enumerators are added in a fixed order: apps, files, SMS, then MMS.
			objEnums.add(new SmsMessageEnumerator(context, msgBoxes, msgIds));
		}
				
		final VSMAVScanManager.VSMAVScanRequest.VSMMessagesRequest mmr = sesr.getScanMmsMessagesRequest();
		if(mmr != null){//Scan MMS messages using MmsMessageEnumerator
			final List msgBoxes = mmr.getMessageBoxes();
			final List msgIds = mmr.getMessageIds();
			McLog.INSTANCE.d("VSMScanUtils", "ScanSmsMsg msgIds:"+msgIds+", MsgBoxes:"+msgBoxes);
			objEnums.add(new MmsMessageEnumerator(context, msgBoxes, msgIds));
		}
		
		return new DeviceScanRequest(sesr, scanTasks, scanners, objEnums);
	}

    /**
     * Maps the SDK scan type to the engine's numeric code; for example, QUICK becomes 5. Unlisted
     * types give 0, and a null type throws NullPointerException.
     */
    private static int toScanTypeCode(VSMAVScanManager.VSMAVScanRequest.SCANTYPE scanType) {
        int scanTypeCode;
        switch (scanType) {

            case AUTO:
                scanTypeCode = 7;
                break;

            case ODS:
                scanTypeCode = 1;
                break;

            case OAS:
                scanTypeCode = 2;
                break;

            case WIDGET:
                scanTypeCode = 6;
                break;


            case SCHEDULE:
                scanTypeCode = 3;
                break;

            case QUICK:
                scanTypeCode = 5;
                break;

            case INITIAL:
                scanTypeCode = 4;
                break;

            default:
                scanTypeCode = 0;
                break;
        }
        return scanTypeCode;
    }
	
	/**
	 * Returns null, not an empty list, for null or empty input. Every element must be an
	 * InfectedObj, or a ClassCastException is thrown.
	 */
	public static List toInfectedObjects(List target){
		List malwares = null;
		if(target != null && target.size()>0){
			malwares = new ArrayList(target.size());
			for(Iterator itr = target.iterator(); itr.hasNext();){
				malwares.add(new InfectedObjectWrapper((InfectedObj)itr.next()));
			}
		}
		return malwares;
	}
	
	/*
	 * Threat type method to translate the threat types from one spec to another
	 */
	
	public static Threat.Type toThreatType(VSMThreat.TYPE ttype) {
		// Types with no case below stay Other. A null type throws NullPointerException.
		Threat.Type type = Threat.Type.Other;
		switch (ttype) {
        case MALWARE:
            type = Threat.Type.Malware;
            break;
        case EXPLOIT:
            type = Threat.Type.Exploit;
            break;
        case RANSOMWARE:
            type = Threat.Type.Ransomware;
            break;
        case VIRUS:
            type = Threat.Type.Virus;
            break;
        case TROJAN:
            type = Threat.Type.Trojan;
            break;
        case SPAM:
            type = Threat.Type.Spam;
            break;
        case PUP:
            type = Threat.Type.PUP;
            break;
        case PUP_SPYWARE:
            type = Threat.Type.PUP_SPYWARE;
            break;
        case PUP_ADWARE:
            type = Threat.Type.PUP_ADWARE;
            break;
        case PHISHING:
            type = Threat.Type.Phishing;
            break;
        case SUSPICIOUS:
        	type = Threat.Type.Suspicious;
        	break;
		}
		return type;
	}

    /**
     * Find an appropriate scan policy that has matching content type.
     *
     * @param sesr request
     * @param vsmContentType content type to scan
     * @return Scan policy if available
     */
    private static VSMScanPolicy findScanPolicy(VSMAVScanManager.VSMAVScanRequest sesr, VSMContentType vsmContentType){
        // The first policy with a matching content type wins. A null policy collection, or no
        // match, gives null.
        Collection columnList = sesr.getScanPolicies();
        if (columnList != null) {
            Iterator itr = columnList.iterator();
            while(itr.hasNext()) {
                VSMScanPolicy vsmScanPolicy = (VSMScanPolicy)itr.next();
                if (vsmScanPolicy.getSupportedContentType() == vsmContentType) {
                    return vsmScanPolicy;
                }
            }
        }
        return null;
    }
	/**
	 * Enable selected scanner to be enabled on the policy.
	 *
	 * @param scanPolicy Target policy, where its scanner set
	 * @param isLocalEnabled Flag to set local scanner
	 * @param isCloudEnabled Flag to set cloud scanner
     * @param isCaveEnabled Flag to set cave scanner
	 */
	private static void applyScannerFlags(ScanPolicy scanPolicy, boolean isLocalEnabled, boolean isCloudEnabled, boolean isCaveEnabled) {
		// if scan is not ScannerPolicy then we can't set any values.
		if (!(scanPolicy instanceof ScannerPolicy)) {
			return;
		}
		ScannerPolicy target = (ScannerPolicy) scanPolicy;

		// Set Local scanner
		target.setLocalScannerEnabled(isLocalEnabled);

		// Set Cloud scanner
		target.setCloudScannerEnabled(isCloudEnabled);

		// Set Cave scanner
		target.setCaveScannerEnabled(isCaveEnabled);
	}
}
