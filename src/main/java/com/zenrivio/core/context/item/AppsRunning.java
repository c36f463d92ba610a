package com.zenrivio.core.context.item;

import com.zenrivio.core.context.runningapplication.RunningApplicationInfo;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Returns the list of Applications running on the device.
 * 
 */
public final class AppsRunning extends Item implements IPersistenceItem{
	
	/** Represents the currently running application. */
	public RunningApplicationInfo currentApplication = null;
	/** Represents the other running applications. */
	public List<RunningApplicationInfo> latestApplications = null;
	
	/**
	 * An identifier used when retrieving persisted items.
	 *
	 */
	transient public String persistenceId;
	
	/**
	 * Creates an instance of {@link AppsRunning}
	 *
	 * @param latestApplications
	 *      The list of all the running applications
	 */
	public AppsRunning(List<RunningApplicationInfo> latestApplications) {
		// persistenceId is generated after the list is stored. The list may be null, since
		// setLatestApplications does not check it.
		persistenceId = null;
		this.setLatestApplications(latestApplications);
		persistenceId = this.getRandomUUID();
	}
	
	@Override
	public String getContextType() {
		return ContextType.APPS.getIdentifier();
	}
	
	/**
	 * @return the current running application
	 * @throws NoSuchElementException:
	 *            if the current application is null
	 */
	public RunningApplicationInfo getCurrentApplication(){
		// currentApplication is null until setCurrentApplication is called, so this getter throws
		// until then.
		if(this.currentApplication!=null){
			return this.currentApplication;
		}else{
			throw new NoSuchElementException("currentApplication Unavailable");
		}
	}
	
	/**
	 * @return the list of the most recently launched applications
	 */
	public List<RunningApplicationInfo> getLatestApplications(){
		return this.latestApplications;
	}
	
	/**
	 * 
	 * @return persistenceId
	 */
	@Override
	public String getPersistenceId() {
		return this.persistenceId;
	}
	
	
	/**
	 * @param currentApplication
	 *      Sets the current running application
	 */
	
	public void setCurrentApplication(RunningApplicationInfo currentApplication){
		// Null is accepted here and makes getCurrentApplication throw again.
		this.currentApplication = currentApplication;
	}

	/**
	 * @param latestApplications
	 *      Sets the list of the most recently applications launched
	 */
	public void setLatestApplications(List<RunningApplicationInfo> latestApplications){
		this.latestApplications = latestApplications;
	}

}
