package com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.urldetection.detector.DetectorObserver.UserMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Accessibility detector for Chrome. It reads the URL from the url_bar view and the user mode from
 * the incognito badge.
 */
public class ChromeAccessibilityURLDetector extends AccessibilityURLDetector {

	public ChromeAccessibilityURLDetector(Context context, Browser browser) {
		super(context, browser);

	}

	private boolean isFocusEvent(int eventType) {
		boolean result = false;
		if (eventType == AccessibilityEvent.TYPE_VIEW_FOCUSED) {
			result = true;
		}

		return result;
	}

	private boolean isSelectionEvent(int eventType) {
		boolean result = false;
		if (eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
			result = true;
		}
		return result;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Override
	public UserMode getCurrentUserMode(AccessibilityNodeInfo source) {
		UserMode mode = UserMode.Normal;
		// for detection of Chrome Incognito tab, we search the incognito
		// badge under the source's parent. If it is not found, the URL is
		// considered under Normal User Mode.
		if (source != null) {
			AccessibilityNodeInfo parent = source.getParent();
			if (parent != null) {
				source = parent;
			}
			List<String> incognitoIds = getIncognitoBarIDs();
			for (String id : incognitoIds) {
				List<AccessibilityNodeInfo> nodes = source
						.findAccessibilityNodeInfosByViewId(id);
				for (AccessibilityNodeInfo node : nodes) {
					// Found nodes are recycled at once, since only their count is used.
					node.recycle();
				}
				if (nodes.size() > 0) {
					mode = UserMode.Incognito;
					break;
				}
			}
			if (parent != null) {
				parent.recycle();
				parent = null;
			}
		}
		return mode;
	}

	@Override
	public List<String> getIncognitoBarIDs() {
		List<String> ids = new ArrayList<String>();
		ids.add("com.android.chrome:id/incognito_badge");
		return ids;
	}

	@Override
	public List<String> getSearchBarIDs() {
		List<String> ids = new ArrayList<String>();
		ids.add("com.android.chrome:id/url_bar");
		return ids;
	}

	@Override
	protected boolean shouldIgnoreBySource(int eventType,
			AccessibilityNodeInfo source) {
		// selected and focused events are kept whatever actions the source
		// offers
		boolean result = (source == null)
				|| (!isSelectionEvent(eventType)
						&& !isFocusEvent(eventType)
						&& (eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) && (source
						.getActions() & AccessibilityNodeInfo.ACTION_FOCUS) == 0);

		return result;
	}

	/**
	 * Selected and focused events are kept, although the base class ignores selected ones. Every
	 * other type is left to the base rule.
	 */
	@Override
	protected boolean shouldIgnoredByEventType(int eventType) {
		boolean result = true;
		if (isSelectionEvent(eventType) || isFocusEvent(eventType)) {
			result = false;
		} else {
			result = super.shouldIgnoredByEventType(eventType);
		}
		return result;
	}

}
