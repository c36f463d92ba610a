package com.zenrivio.core.dal.exception;

/**
 * The arguments of a data access layer call are missing or empty.
 */
public class DALInvalidArgumentsException extends DALException {

	public DALInvalidArgumentsException(String message) {
		super(message);
	}
}
