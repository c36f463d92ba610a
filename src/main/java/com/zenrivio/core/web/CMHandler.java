package com.zenrivio.core.web;

/**
 * The handler of the CM browser (com.ksmobile.cb).
 */
public class CMHandler implements BrowserHandler {
}
