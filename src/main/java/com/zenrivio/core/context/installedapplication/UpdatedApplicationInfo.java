package com.zenrivio.core.context.installedapplication;

import com.zenrivio.core.context.appsinstalled.ApplicationStatus;

/**
 * {@link UpdatedApplicationInfo} represents the data of an updated application in the system.
 */
public class UpdatedApplicationInfo extends InstalledApplicationInfo {

	/**
	 * Holds the status passed to the constructor. getType returns it.
	 */
	public ApplicationStatus type;

	/**
	 * Instantiates an {@link UpdatedApplicationInfo} object
	 *
	 * @param packageName
     *           the package name of the updated application
	 * @param status
	 *           the status to set for the updated application
     *
	 */
	public UpdatedApplicationInfo(String packageName, ApplicationStatus status) {
		super(packageName);
		setPackageName(packageName);
		// Any ApplicationStatus is accepted, including null and values beyond those listed on
		// setStatus. BlockedAppInfo passes BLOCKED.
		setStatus(status);
	}

    /**
     * Gets the type of the application
     *
     * @return Type
     */
	public final ApplicationStatus getType() {
		return this.type;
	}

	/**
	 * Sets the status for the application.<br><br>
	 * Status == INSTALLED - application has been installed <br>
	 * Status == UPDATED   - application has been updated <br>
	 * Status == UNINSTALLED - application has been uninstalled <br>
	 *
	 * @param status
	 */
	public final void setStatus(ApplicationStatus status) {
		this.type = status;
	}
}
