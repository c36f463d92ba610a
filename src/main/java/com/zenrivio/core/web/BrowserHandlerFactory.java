/*
 * Maps a browser's package name to the handler that processes it, using a static table filled once
 * when the class loads. One package gets its own handler type, and each of the others gets a new
 * default handler instance. Any unlisted package falls back to one shared unsupported handler.
 */
package com.zenrivio.core.web;

import java.util.HashMap;

public class BrowserHandlerFactory {
    /**
     * Public and mutable, so entries added elsewhere at runtime are also found by getHandler.
     */
    static public HashMap<String, BrowserHandler> sHandlers = new HashMap<String, BrowserHandler>();
    static public BrowserHandler sUnsupportedHandler = new UnsupportedBrowserHandler();

    static {
        sHandlers.put("com.android.chrome", new DefaultHandler());
        sHandlers.put("com.chrome.beta", new DefaultHandler());
        sHandlers.put("org.mozilla.firefox", new DefaultHandler());
        sHandlers.put("com.opera.browser", new DefaultHandler());
        sHandlers.put("com.opera.mini.native", new DefaultHandler());
        sHandlers.put("com.ksmobile.cb", new CMHandler());
        sHandlers.put("com.boatbrowser.free", new DefaultHandler());
        sHandlers.put("com.mx.browser", new DefaultHandler());
        sHandlers.put("mobi.mgeek.TunnyBrowser", new DefaultHandler());
        sHandlers.put("com.android.browser", new DefaultHandler());
        sHandlers.put("com.cyngn.browser", new DefaultHandler());
        sHandlers.put("com.sec.android.app.sbrowser", new DefaultHandler());
    }

    /**
     * Get the browser handler for the package
     *
     * @param packageName package name of the browser app
     * @return browser handler
     */
    static public BrowserHandler getHandler(final String packageName) {
        // Starting from the fallback means a null or unlisted package name yields the unsupported
        // handler.
        BrowserHandler handler = sUnsupportedHandler;
        if (sHandlers.containsKey(packageName)) {
            handler = sHandlers.get(packageName);
        }

        return handler;
    }
}
