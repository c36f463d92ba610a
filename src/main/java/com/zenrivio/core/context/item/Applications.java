package com.zenrivio.core.context.item;

import com.zenrivio.core.context.installedapplication.InstalledApplicationInfo;
import com.zenrivio.core.context.installedapplication.UpdatedApplicationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 *{@link Applications} is a data object that contains all the information about 
 *installed and updated applications.<br><br>
 *This {@link Item} has the following form: <br>
 *   {installedApps: [], updatedApps: []}
 *   
 *   
 */
public final class Applications  extends Item implements IPersistenceItem{

	/**
	 * The list of all installed applications
	 * @see InstalledApplicationInfo
	 */
	public List<InstalledApplicationInfo> installed = null;

	/**
	 * The list of updated applications
	 * @see UpdatedApplicationInfo
	 */
	public List<UpdatedApplicationInfo> events = null;

	/**
	 * An identifier used when retrieving persisted items.
	 *
	 */
	transient public String persistenceId;


	/**
	 * Creates an instance of {@link Applications} object
	 * 
	 * @param installed
	 *            the list of the installed applications on this device
	 */
	public Applications(List<InstalledApplicationInfo> installed) {
		// The id is generated only after the list passes the null check. A null list throws before
		// any id is assigned.
		persistenceId = null;
		setInstalledApplications(installed);
		persistenceId = this.getRandomUUID();
	}

	/**
	 * Default constructor
	 */
	public Applications() {
		// Leaves installed, events and persistenceId null.
		persistenceId = null;
	}

	/**
	 * Create a new Applications object starting from this one.
	 * 
	 * @return copy of the current Applications object
	 */
	public Applications copyApplications() {
		// copy event object
		Applications app = new Applications();
		// copy installed apps list
		if (this.installed != null) {
			// Shallow copy: the new lists share the same element objects, and the copy gets no
			// persistenceId.
			app.installed = new ArrayList<InstalledApplicationInfo>(
					this.installed);
		}
		// copy updated apps list
		if (this.events != null) {
			app.events = new ArrayList<UpdatedApplicationInfo>(this.events);
		}

		return app;
	}
	
	@Override
	public String getContextType() {
		return ContextType.INSTALLED_APPS.getIdentifier();
	}
	
	/**
	 * @return the list of the installed applications on this device
	 */
	public List<InstalledApplicationInfo> getInstalledApplications(){
		// Returns null for objects built with the default constructor or copied from one.
		return this.installed;
	}
	
	/**
	 * 
	 * @return persistenceId
	 */
	@Override
	public String getPersistenceId() {
		// Null for objects from the default constructor or copyApplications. The field is
		// transient, so it is not carried through serialization.
		return this.persistenceId;
	}
	
	/**
	 * @return the list with all the updated applications
	 * @throws NoSuchElementException
	 */
	public List<UpdatedApplicationInfo> getUpdatedApplications(){
                // events stays null until setUpdatedApplications receives a list. Until then, and
                // after null is set, this getter throws.
                if (this.events != null) {
                return this.events;
                } else throw new NoSuchElementException("Events is not initialized");
        }
        
	/**
	 * @param installedApplications
	 * 		  the list of the installed applications on this device
	 * @throws IllegalArgumentException
	 */
	public void setInstalledApplications(List<InstalledApplicationInfo> installedApplications){
		if(installedApplications!=null){
			this.installed = installedApplications;
		}else{
			throw new IllegalArgumentException(
					"Applications parameter 'installed' can not be null");
		}
	}
	
	/**
	 * @param updatedApplications
	 * 		  sets the list of the updated applications
	 */
	public void setUpdatedApplications(List<UpdatedApplicationInfo> updatedApplications){
		this.events = updatedApplications;
	}
}
