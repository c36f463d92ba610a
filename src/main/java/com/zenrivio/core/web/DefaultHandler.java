package com.zenrivio.core.web;

/**
 * The handler most supported browsers share.
 */
public class DefaultHandler implements BrowserHandler {
}
