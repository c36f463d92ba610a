package com.zenrivio.core.context.installedapplication;

/**
 * {@link InstalledApplicationInfo} represents the data object of an
 * installed application in the system.
 */
public class InstalledApplicationInfo {

        /**
         * Package name of the installed application
         */
	public String packageName = null;

	/**
	 * Version of the installed application
	 */
	public String version = null;

        /**
         * Date application was installed
         */
	public String installationDate = null;

        /**
         * Latest date application was updated
         */
	public String updateDate = null;
	
        /**
         * The name of the application
         */
	public String appName;

	/**
	 * Creates an instance of {@link InstalledApplicationInfo}.<br>
	 * It also sets the packageName.
	 * @param packageName
	 */
	public InstalledApplicationInfo(String packageName) {
		// Only the package name is set here. Version, dates and appName stay null until their
		// setters run. The setter is final, so no subclass override can run during construction.
		setPackageName(packageName);
	}

	/**
	 * @return the app name if available, null otherwise
	 */
	public final String getAppName() {
		return appName;
	}

	/**
	 * @return the installation date of the application, if available, null otherwise
	 */
	public final String getInstallationDate() {
		// Dates are kept as plain strings, and no format is enforced on them.
		return installationDate;
	}

	/**
	 * @return the package name of the application
	 */
	public final String getPackageName() {
		return packageName;
	}

	/**
	 * @return the update date of the application, if available, null otherwise
	 */
	public final String getUpdateDate() {
		return updateDate;
	}

	/**
	 * @return the version of the application, if available, null otherwise
	 */
	public final String getVersion() {
		return version;
	}

	/**
	 * @param appName the name to set for the application
	 */
	public final void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @param installationDate the installation date to set for the specific application
	 */
	public final void setInstallationDate(String installationDate) {
		this.installationDate = installationDate;
	}

	/**
	 * @param packageName the package name to set for the specific application
	 */
	public final void setPackageName(String packageName) {
		// Null is accepted, and no check is made on the package name. All accessors are final, so
		// subclasses inherit them unchanged.
		this.packageName = packageName;
	}

	/**
	 * @param updateDate the update date to set for the specific application
	 */
	public final void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * @param version the version to set for the specific application
	 *
	 */
	public final void setVersion(String version) {
		this.version = version;
	}

}
