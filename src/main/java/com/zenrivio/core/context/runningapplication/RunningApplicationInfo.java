package com.zenrivio.core.context.runningapplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that represents a running application information.
 *
 */
public class RunningApplicationInfo {

	public static String TYPE_APP = "APP";
	public static String TYPE_BROWSER = "WEB";

	/**
	 * Application name.
	 */
	public String appName;

	/**
	 * Platform identifier.
	 */
	public String osId;

    /**
     * Package name.
     */
    public String packageName;

	/**
	 * Running time.
	 */
	public transient int time;

	/**
	 * Application type.
	 */
	public transient String type;

    /**
     * Like time and type, this field is transient. Gson and Java serialization skip it, so only
     * appName, osId and packageName are serialized.
     */
    public transient List<Category> categories;

	/**
	 * Custom constructor for {@link RunningApplicationInfo}.
	 * @param appName Application name
	 * @param osId OS identifier
	 * @param packageName Package name
	 */
	public RunningApplicationInfo(String appName, String osId, String packageName) {
		// The constructor goes through the null-checking setters. A null name, OS id or package
		// name therefore fails with IllegalArgumentException and no instance is created.
		this.setApplicationName(appName);
		this.setOsId(osId);
        this.setPackageName(packageName);
	}

	/**
     * Gets the package name
     * @return package name.
     */
    public final String getPackageName() {
        return packageName;
    }

	/**
	 * Gets the application name.
	 * @return application name.
	 */
	public final String getApplicationName() {
		return appName;
	}

	/**
	 * Gets the OS Identifier.
	 * @return OS identifier.
	 */
	public final String getOsId() {
		return osId;
	}

	/**
	 * Gets the running time.
	 * @return running time.
	 */
	public int getTime() {
		return time;
	}

	/**
	 * Gets the application type.
	 * @return application type.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets application name.
	 * @param appName Application name.
	 */
	public final void setApplicationName(String appName) {
		if (appName != null) {
			this.appName = appName;
		} else {
			throw new IllegalArgumentException(
					"RunningApplicationInfo 'appName' parameter can not be null");
		}
	}

    /**
     * Sets package name.
     * @param pkgName Package name.
     */
    public final void setPackageName(String pkgName) {
        if (pkgName != null) {
            this.packageName = pkgName;
        } else {
            throw new IllegalArgumentException(
                    "RunningApplicationInfo 'packageName' parameter can not be null");
        }
    }

	/**
	 * Sets the time for this running application.
	 * @param t
	 *            Running application time.
	 */
	public void setTime(long t) {
		// The long is narrowed to int. Values outside the int range wrap, e.g. 2147483648 is
		// stored as -2147483648.
		this.time = (int) t;
	}

	/**
	 * Sets the application type.
	 * @param type Application type.
	 */
	public void setType(String type) {
		this.type = type;
	}

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories (List<String> categories) {
        // Each call replaces the previous list with a fresh one. A null argument throws
        // NullPointerException in the loop after the field has already been reset to an empty
        // list.
        this.categories = new ArrayList<>();

        for (String category : categories) {
            this.categories.add(new Category(category));
        }
    }

    /**
	 * Sets the OS Identifier.
	 * @param osId
	 *            OS identifier.
	 */
	public final void setOsId(String osId) {
		if (osId != null) {
			this.osId = osId;
		} else {
			throw new IllegalArgumentException(
					"RunningApplicationInfo 'className' parameter can not be null");
		}
	}

    /**
     * Category is an inner, non-static class. Each instance holds a reference to its enclosing
     * RunningApplicationInfo and can only be created through one.
     */
    public class Category {

        public String name;

        public Category (String name) {
            this.name = name;
        }

        public String getName () {
            return name;
        }
    }
}
