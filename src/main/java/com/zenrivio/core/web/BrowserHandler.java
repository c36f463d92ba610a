package com.zenrivio.core.web;

/**
 * Handles one browser app's pages; BrowserHandlerFactory keys them by the browser's package name.
 */
public interface BrowserHandler {
}
