package com.zenrivio.core.context.scheduler.timer;

/**
 * Called when a timer goes off.
 */
public interface TimerListener {

	void onExpired();
}
