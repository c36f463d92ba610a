package com.zenrivio.core.dal.exception;

/**
 * The content provider does not know the table's URI.
 */
public class DALInvalidUriException extends DALException {

	public DALInvalidUriException(String message) {
		super(message);
	}
}
