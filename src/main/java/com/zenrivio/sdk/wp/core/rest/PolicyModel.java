/*
 * Top-level policy response whose single data field Gson fills from JSON.
 */
package com.zenrivio.sdk.wp.core.rest;

public class PolicyModel {
    public Data data;
}
