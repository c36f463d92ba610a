package com.zenrivio.core.dal.exception;

/**
 * A batch of provider operations failed.
 */
public class DALBatchOperationException extends DALException {

	public DALBatchOperationException(String message) {
		super(message);
	}
}
