package com.zenrivio.core.rules;

/**
 * Tags of the rules that block an app.
 */
public enum RuleTag {
    DEVICEADMIN,
    DEVICEACCESSIBILITY
}
