package com.zenrivio.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.zenrivio.core.core.device.identification.information.DeviceInformation;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.exception.ContextProviderException;
import com.zenrivio.core.storage.Storage;
import com.zenrivio.core.storage.StorageException;
import com.zenrivio.monitor.MMSAccessibilityManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	public static final String TAG = Utils.class.getSimpleName();

	public static final String CHILD_TAG = "child";

	/**
	 * Only String values are wrapped in single quotes. Anything else, null included, is appended
	 * through its string form, so null becomes null without quotes.
	 */
	public static String addQuotes(Object value) {
		StringBuilder builder = new StringBuilder();

		if (value instanceof String) {
			builder.append("'").append(value.toString()).append("'");
		} else {
			builder.append(value);
		}
		return builder.toString();
	}

	public static boolean checkForSizeData(final String dataPatternSettingsSubText) {
		// Looks for a size value such as "12 MB" or "1.5gb"
		String regex1 = "([0-9]+(|.[0-9]+)(| )(mb|gb|kb|MB|GB|KB))";

		// find() counts a match anywhere in the text, so "Storage 12 MB used" gives true. The unit
		// must follow the digits directly or after one space.
		Pattern p = Pattern.compile(regex1);
		Matcher m = p.matcher(dataPatternSettingsSubText);

		return m.find();
	}

	public static boolean checkSpaceInSettingsSubText(final String settingsSubText) {
		final String MS_SPACE = " ";
		String newStr = settingsSubText.trim();
		// The input must contain a non-space character, because charAt(0) on an empty trimmed
		// string throws.
		if (newStr.charAt(0) == MS_SPACE.charAt(0)) {
			newStr = newStr.substring(1);
		}
		// Returns true if any space character remains inside the trimmed text. For example, "12
		// MB" gives true and "Storage" gives false.
		for (int i = 0; i < newStr.length(); i++) {
			final Character c = newStr.charAt(i);
			if (Character.isSpaceChar(c)) {
				return true;

			}
		}
		return false;
	}

	/**
	 * Returns an empty string when the package cannot be found.
	 */
	public static String getAppName(Context context) {

		String appName = "";

		try {

			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), 0);
			appName = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
		} catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
		}

		return appName;
	}

	/**
	 * Get boolean value of String.
	 *
	 * @param boolString
	 * @return
	 */
	public static boolean getBooleanFromString(String boolString) {
		boolean result = false;

		// Empty input gives false, and null throws because isEmpty is called on it. Anything other
		// than "true", ignoring case, gives false.
		if (!boolString.isEmpty()) {
			result = Boolean.parseBoolean(boolString);
		}

		return result;
	}

	public static int getIntFromString(String integerString) {
		int integerValue = 0;

		try {
			if (integerString != null) {
				// Surrounding whitespace is trimmed before parsing. Null or non-numeric input
				// returns 0, so 0 also means failure.
				integerValue = Integer.parseInt(integerString.trim());
			}
		} catch (NumberFormatException ex) {
			LogWrapper.e(Utils.TAG, ex.getMessage());
		}

		return integerValue;
	}

	public static String getItemFromStorage(Context context, String key) {
		// Stays empty if storage throws. Otherwise the value is whatever getItem returns.
		String value = "";
		try {
			Storage storage = new Storage(context);
			value = storage.getItem(key);
		} catch (StorageException e) {
			LogWrapper.e(Utils.TAG, e.getMessage());
		}
		return value;
	}

	/**
	 * Device admin is the default. Accessibility is chosen only when the text after the first
	 * comma has no space and accessibility is enabled. For example, "Storage,Uninstall" gives
	 * accessibility when it is enabled.
	 */
	public static String getScreenBlockType(Context context, String textFromAccessibility) {

		LogWrapper.d(Utils.TAG, "textFromAccessibility = " + textFromAccessibility);

		final boolean deviceAdminEnable = new DeviceInformation(context).isDeviceAdminEnable();

		final boolean ifAccessibilityEnabled = MMSAccessibilityManager.getInstance(context)
				.isAccessibilityEnabled();

		if (textFromAccessibility.contains(",")) {
			// Splits at the first comma only, so any later commas stay in parts[1]. Input such as
			// ",x" leaves parts[0] empty.
			String[] parts = textFromAccessibility.split(",", 2);

			if (Strings.isNullOrEmpty(parts[0]) || Strings.isNullOrEmpty(parts[1])) {
				// a field is missing.. we can't say anything.. so just
				// enable device admin..
				return "uninstall_protection_from_device_admin";
			}

			String settingsSubText = parts[1].trim().toLowerCase();
			// Size text such as "12 mb" picks device admin only when device admin is enabled.
			// Otherwise the check falls through to the space test.
			if (Utils.checkForSizeData(settingsSubText) && deviceAdminEnable) {
				return "uninstall_protection_from_device_admin";
			}

			if (!Utils.checkSpaceInSettingsSubText(parts[1])) {
				if (ifAccessibilityEnabled) {
					return "uninstall_protection_from_accessibility";
				}
			}
			return "uninstall_protection_from_device_admin";
		} else {
			return "uninstall_protection_from_device_admin";
		}
	}

	public static String getStringResourceByName(Context context, String aString, String chString) {
		String packageName = null;
		int resId = 0;

		if (aString != null) {
			try {
				packageName = context.getPackageName();
				// getIdentifier returns 0 when no string resource has this name. getString(0) then
				// throws Resources.NotFoundException, which is caught below, so the method returns
				// null. chString fills the resource's first format argument.
				resId = context.getResources().getIdentifier(aString, "string", packageName);
				return context.getString(resId, chString);
			} catch (Resources.NotFoundException e) {
				LogWrapper.e(Utils.TAG, e.getMessage());
			}
		}
		return null;
	}

	/**
	 * This method returns version name of app.
	 *
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// Stays empty when the context or package manager is null or the lookup fails.
		String versionName = "";
		if (context != null) {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				PackageInfo packageInfo;
				try {
					packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
					versionName = packageInfo.versionName;
				} catch (Exception ex) {
					LogWrapper.d(TAG, "Failed to get version name. ");
				}
			}
		}
		return versionName;
	}

	/**
	 * Helper method to check if Android Permission is present in the context.
	 *
	 * @param context
	 * @param permission
	 * @throws ContextProviderException
	 */
	public static void hasAndroidPermission(final Context context, String permission)
			throws ContextProviderException {
		// A false result becomes a ContextProviderException that carries the permission name.
		if (!Utils.hasPermissions(context, permission)) {
			throw new ContextProviderException("Error enabling provider, check required permissions " + permission);
		}
	}

	/***
	 * Check if a particular permission is declared in the package manifest
	 *
	 * @param context
	 * @param permissionName
	 * @return
	 */
	public static boolean hasPermissions(Context context, String permissionName) {
		boolean hasPermissions = false;
		String packageName = context.getPackageName();
		try {
			// Checks only the permissions the manifest requests, not whether they were granted at
			// runtime. Any failure yields false.
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_PERMISSIONS);
			String[] permissions = info.requestedPermissions;
			if (permissions != null) {
				for (String permission : permissions) {
					if (permission.equals(permissionName)) {
						hasPermissions = true;
						break;
					}
				}
			}

		} catch (Exception ex) {
			LogWrapper.e(Utils.TAG, ex.getMessage());
		}
		return hasPermissions;
	}

	public static boolean isChildProfile(Context context) {

		String role = getItemFromStorage(context, "role");
		// An empty or missing role means not a child. The comparison with "child" ignores case, so
		// "Child" counts.
		return (!TextUtils.isEmpty(role) && role.toLowerCase().equalsIgnoreCase(CHILD_TAG));
	}

	public static void removeItemFromStorage(Context context, String key) {
		try {
			Storage storage = new Storage(context);
			storage.removeItem(key);
		} catch (StorageException e) {
			LogWrapper.e(Utils.TAG, e.getMessage());
		}
	}

	/**
	 * Write failures are logged and swallowed, so callers get no signal that the value was not
	 * stored.
	 */
	public static void setItemToStorage(Context context, String key, String value) {
		try {
			Storage storage = new Storage(context);
			storage.setItem(key, value);
		} catch (StorageException e) {
			LogWrapper.e(Utils.TAG, e.getMessage());
		}
	}

}
