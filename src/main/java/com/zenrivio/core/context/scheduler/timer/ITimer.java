package com.zenrivio.core.context.scheduler.timer;

/**
 * A one-shot or repeating alarm that calls a {@link TimerListener} when it goes off.
 */
public interface ITimer {

	void set(long seconds, TimerListener listener) throws TimerException;

	void setRepeating(long seconds, TimerListener listener) throws TimerException;

	void cancel() throws TimerException;
}
