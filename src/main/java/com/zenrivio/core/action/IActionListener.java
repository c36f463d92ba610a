package com.zenrivio.core.action;

/**
 * Handed to an executor along with its input, for executors that report how an action ended.
 */
public interface IActionListener {
}
