/*
 * Holds the shared message text for DAL argument-validation exceptions.
 */
package com.zenrivio.core.dal.exception;

public class ErrorMessages {

	public static final String INVALID_ARGS = "Invalid arguments";

}
