package com.zenrivio.core.dal.exception;

/**
 * A data access layer operation failed.
 */
public class DALException extends Exception {

	public DALException(String message) {
		super(message);
	}
}
