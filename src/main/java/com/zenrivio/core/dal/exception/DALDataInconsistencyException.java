package com.zenrivio.core.dal.exception;

/**
 * A stored row does not hold the JSON of its item.
 */
public class DALDataInconsistencyException extends DALException {

	public DALDataInconsistencyException(String message) {
		super(message);
	}
}
