package com.zenrivio.sdk.wp.core.urldetection.browser.detector.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.internal.utils.Utils;
import com.zenrivio.android.gti.settings.GtiConfigUtil;
import com.zenrivio.monitor.MMSAccessibilityManager;
import com.zenrivio.monitor.MMSAccessibilityService;
import com.zenrivio.sdk.wp.core.urldetection.browser.AndroidStockAccessibilityBrowser;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;
import com.zenrivio.sdk.wp.core.urldetection.browser.FirefoxBrowser;
import com.zenrivio.sdk.wp.core.urldetection.browser.SamsungBrowser;
import com.zenrivio.sdk.wp.core.urldetection.detector.DetectorObserver;
import com.zenrivio.sdk.wp.core.urldetection.detector.DetectorObserver.UserMode;
import com.zenrivio.sdk.wp.core.urldetection.detector.URLDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * This URL detector detects the URL loaded in a browser through the
 * accessibility events of that browser, together with the user's browsing
 * mode (e.g. Incognito) where a sub-class can tell it.
 */
public class AccessibilityURLDetector implements URLDetector,
		MMSAccessibilityService.AccessibilityServiceListener {

	protected Context mContext = null;
	protected Browser mBrowser = null;
	private CharSequence pendingText;

	private Object lock = new Object();
	protected DetectorObserver mObserver = null;

	/**
	 * Keeps the application context, so the detector holds no reference to a shorter-lived
	 * context.
	 */
	public AccessibilityURLDetector(Context context, Browser browser) {
		mContext = context.getApplicationContext();
		mBrowser = browser;
	}

	/**
	 * A URL counts as a block page when it starts with the configured base block page. A null URL
	 * never does.
	 */
	private boolean isBlockPageUrl(String url){
        if (url != null) {
            return url.startsWith(GtiConfigUtil.getInstance(mContext).getBaseBlockPage());
        }
        return false;
    }
	
	private boolean isSamsungOrStockBrowser() {
		return mBrowser instanceof SamsungBrowser
				|| mBrowser instanceof AndroidStockAccessibilityBrowser;
	}

	/**
	 * True only when the node's view id is one of getSearchBarIDs(). A null node, or the empty
	 * base-class list, always gives false.
	 */
	private boolean isSearchBar(AccessibilityNodeInfo info) {
		boolean result = false;
		if (info != null) {
			String id = info.getViewIdResourceName();
			List<String> urls = getSearchBarIDs();
			if (urls.contains(id)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Check if the received accessibility event should be ignored.
	 * 
	 * @param event
	 *            The accessibility event
	 * @return true if the event should be ignored, otherwise false
	 */
	private boolean shouldIgnoreEvent(AccessibilityEvent event) {
		if (Tracer.isLoggable(AccessibilityURLDetector.class.getSimpleName(),
				Log.DEBUG)) {
			Tracer.d(AccessibilityURLDetector.class.getSimpleName(),
					"accessibility event : " + event);
		}
		boolean result = false;
		// Events with no package name, or from any package other than this browser's, are ignored.
		// The package comparison ignores case.
		CharSequence packageName = event.getPackageName();
		if (packageName != null
				&& mBrowser.getPackageName().equalsIgnoreCase(
						packageName.toString())) {
			int eventType = event.getEventType();
			result = shouldIgnoredByEventType(eventType);

		} else {
			result = true;
		}

		return result;
	}

	public UserMode getCurrentUserMode(AccessibilityNodeInfo source) {
		// just as a placeholder. may be overridden by sub-class.
		return UserMode.Unknown;
	}

	public List<String> getIncognitoBarIDs() {
		// placeholder, may be overridden by sub-class
		return new ArrayList<String>();
	}

	/**
	 * Returns null when the source is ignored or when any step throws. The source is always
	 * recycled here, so getUrlFromSource() and its overrides must not keep it.
	 */
	public DetectedUrl getLoadingUrl(AccessibilityEvent event) {
		DetectedUrl url = null;
		AccessibilityNodeInfo source = null;
		try {
			source = event.getSource();
			// workaround for firefox
			if (mBrowser instanceof FirefoxBrowser) {
				if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED
						|| event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
					// keep the last non-empty text of the event, searchUrl()
					// falls back to it when the URL bar has no text.
					List<CharSequence> texts = event.getText();
					if (texts != null && !texts.isEmpty()
							&& !TextUtils.isEmpty(texts.get(texts.size() - 1))) {
						// Only the last non-empty text is kept. It stays until searchUrl() uses it
						// as a fallback.
						pendingText = texts.get(texts.size() - 1);
					}
				}
			}
			// shouldIgnoreBySource() is true for a null source, so getUrlFromSource() never
			// receives null.
			if (!shouldIgnoreBySource(event.getEventType(), source)) {
				url = getUrlFromSource(source, event);
				if (Tracer.isLoggable(
						AccessibilityURLDetector.class.getSimpleName(),
						Log.DEBUG)) {
					Tracer.d(AccessibilityURLDetector.class.getSimpleName(),
							"url is " + url + ",event.getEventType():"
									+ event.getEventType());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (source != null) {
				try {
					source.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return url;
	}

	@Override
	public String getName() {
		return "AccessibilityDetection";
	}

	public List<String> getSearchBarIDs() {
		// placeholder, sub-class will override this method
		return new ArrayList<String>();
	}

	@Override
	public DetectorType getType() {
		return DetectorType.Accessibility;
	}

	/**
	 * The caller owns the source and recycles it. Only the parent fetched here is recycled in this
	 * method.
	 */
	protected DetectedUrl getUrlFromSource(AccessibilityNodeInfo source,
			AccessibilityEvent event) {
		DetectedUrl url = null;
		AccessibilityNodeInfo parentNodeInfo = null;
		if (Tracer.isLoggable(
				AccessibilityURLDetector.class.getSimpleName(),
				Log.DEBUG)) {
			// The actions are read only for logging.
			int actions = source.getActions();
			Tracer.d(AccessibilityURLDetector.class.getSimpleName(),
					"actions = " + Integer.toBinaryString(actions));
			Tracer.d(AccessibilityURLDetector.class.getSimpleName(),
					"source = " + source);
		}
		// first ,we check if the source node id is a URL bar, maybe we
		// will gain it easily
		String viewIdResName = source.getViewIdResourceName();
		if (Tracer.isLoggable(
				AccessibilityURLDetector.class.getSimpleName(),
				Log.DEBUG)) {
			Tracer.d(AccessibilityURLDetector.class.getSimpleName(),
					"viewIdResName = " + viewIdResName);
		}
		if (!TextUtils.isEmpty(viewIdResName)) {
			if (getSearchBarIDs().contains(viewIdResName)) {
				CharSequence text = "";
				// Samsung takes the first event text instead. With no text, the URL is the empty
				// string, which onAccessibilityEventReceived() then drops.
				if (mBrowser instanceof SamsungBrowser) {
					// SamsungBrowser: take the URL from the event text.
					List<CharSequence> texts = event.getText();
					if (texts != null && !texts.isEmpty()) {
						text = texts.get(0).toString();
					}
				} else {
					text = source.getText();
					if (Tracer.isLoggable(
							AccessibilityURLDetector.class.getSimpleName(),
							Log.DEBUG)) {
						Tracer.d(
								AccessibilityURLDetector.class
										.getSimpleName(), "valid_url "
										+ text);
					}
				}
				UserMode mode = getCurrentUserMode(source);
				url = new DetectedUrl(mode, text.toString());
				return url;
			}
		}

		try {
			// we couldn't get the URL. we have to walk the node tree under the
			// source.

			// Samsung and stock browsers are searched from the source itself,
			// other browsers from the source's parent.
			parentNodeInfo = isSamsungOrStockBrowser() ? source : source
					.getParent();
			// When there is no parent, the search falls back to the source itself.
			url = parentNodeInfo != null ? searchUrl(parentNodeInfo)
					: searchUrl(source);
		} catch (Exception e) {
			if (Tracer.isLoggable(
					AccessibilityURLDetector.class.getSimpleName(),
					Log.DEBUG)) {
				Tracer.d(AccessibilityURLDetector.class.getSimpleName(),
						"getUrlFromSource ", e);
			}
		} finally {
			if (parentNodeInfo != null) {
				parentNodeInfo.recycle();
				parentNodeInfo = null;
			}
		}

		return url;
	}

	@Override
	public void onAccessibilityEventReceived(AccessibilityEvent event) {
		// Reports a URL only when it is non-empty, passes Utils.isValidUrl and does not start with
		// the block page base. This keeps the block page's own URL from reaching the observer.
		if (shouldIgnoreEvent(event)) {
			return;
		}

		if (mObserver != null) {
			DetectedUrl url = getLoadingUrl(event);
			// proceed the url
			if (url != null && !TextUtils.isEmpty(url.url)
					&& Utils.isValidUrl(url.url) && !isBlockPageUrl(url.url)) {
				mObserver.onDetectURL(url.url, mBrowser, url.userMode);
				if (Tracer.isLoggable(AccessibilityURLDetector.class
						.getSimpleName(), Log.DEBUG)) {
					Tracer.d(AccessibilityURLDetector.class.getSimpleName(),
							url.toString());
				}
			}
		}

	}

	@Override
	public void onAccessibilityServiceStatusChanged(boolean available) {
		// do nothing
	}

	@Override
	public void register(DetectorObserver observer) {
		// lock guards every change of the observer reference.
		synchronized (lock) {
			mObserver = observer;
		}

	}

	/**
	 * For each search bar id, the first matching node with non-null text wins. Every node examined
	 * is recycled in the finally block. The text is copied into DetectedUrl before that happens.
	 * Returns null for a null node or when nothing matches.
	 */
	public DetectedUrl searchUrl(AccessibilityNodeInfo node) {
		if (node != null) {
			// starting by if we find the node in the ID list
			List<String> searchBarIds = getSearchBarIDs();
			CharSequence chars = null;
			for (String viewId : searchBarIds) {
				List<AccessibilityNodeInfo> nodes = node
						.findAccessibilityNodeInfosByViewId(viewId);
				for (AccessibilityNodeInfo accessibilityNodeInfo : nodes) {
					try {
						if (isSearchBar(accessibilityNodeInfo)) {
							if (mBrowser instanceof SamsungBrowser) {
								// SamsungBrowser: take the text of the node
								// being searched.
								chars = node.getText();
							} else {
								chars = accessibilityNodeInfo.getText();
							}
							if (TextUtils.isEmpty(chars)) {
								// fall back to the text kept from the last
								// firefox event
								if (!TextUtils.isEmpty(pendingText)) {
									chars = pendingText;
									// Cleared after use, so a saved Firefox text fills only one
									// lookup.
									pendingText = null;
								}
							}
							if (chars != null) {

								// we found the URL, return and stop search
								UserMode mode = getCurrentUserMode(node);
								DetectedUrl detectedUrl = new DetectedUrl(mode,
										chars.toString());
								return detectedUrl;
							}
						}

					} catch (Exception e) {
						if (Tracer.isLoggable(
								AccessibilityURLDetector.class.getSimpleName(),
								Log.DEBUG)) {
							Tracer.d(AccessibilityURLDetector.class
									.getSimpleName(), "searchUrl ", e);
						}
					} finally {
						// Recycling
						if (accessibilityNodeInfo != null) {
							accessibilityNodeInfo.recycle();
						}
					}

				}
				if (Tracer.isLoggable(
						AccessibilityURLDetector.class.getSimpleName(),
						Log.DEBUG)) {
					Tracer.d(AccessibilityURLDetector.class.getSimpleName(),
							"searchUrl, url = " + chars);
				}
			}
		}
		return null;
	}

	protected boolean shouldIgnoredByEventType(int eventType) {
		boolean result = false;
		// only view selected events are ignored here
		if (eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
				&& eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
			result = true;
		}

		return result;
	}

	protected boolean shouldIgnoreBySource(int eventType,
			AccessibilityNodeInfo source) {
		// ignore events without a source, and events other than window state
		// changes whose source does not offer the focus action
		return (source == null)
				|| ((eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) && (source
						.getActions() & AccessibilityNodeInfo.ACTION_FOCUS) == 0);
	}

	/**
	 * Events arrive only between start() and stop(), while this detector is registered with
	 * MMSAccessibilityManager.
	 */
	@Override
	public synchronized void start() {
		MMSAccessibilityManager.getInstance(mContext).registerListener(this);
	}

	@Override
	public synchronized void stop() {
		MMSAccessibilityManager.getInstance(mContext).unregisterListener(this);
	}

	/**
	 * Events may still arrive after this, but onAccessibilityEventReceived() drops them until an
	 * observer is registered again.
	 */
	@Override
	public void unregister() {
		synchronized (lock) {
			mObserver = null;
		}
	}

}
