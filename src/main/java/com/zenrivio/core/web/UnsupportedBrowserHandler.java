package com.zenrivio.core.web;

/**
 * The handler of every browser the factory does not list.
 */
public class UnsupportedBrowserHandler implements BrowserHandler {
}
