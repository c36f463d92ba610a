/*
 * Scheduled cleanup that asks the message store to delete old messages, passing it the current
 * time. Its interval lives in a static field that starts at -1 and changes only through
 * setFrequency, which MsgUtils.setMessageFlushTaskFrequency calls.
 */
package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;

import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.scheduler.CspScheduledTask;
import com.zenrivio.csp.internal.base.scheduler.ETaskStatus;
import com.zenrivio.csp.internal.base.scheduler.ETaskType;

public class MessageFlushTask extends CspScheduledTask
{

	private Context context = null;
	/**
	 * Static, so one interval is shared by all instances of this task.
	 */
	private static long storedFrequency = -1;

	public MessageFlushTask (Context context)
	{
		this.context = context;
	}



	@Override
	public ETaskStatus execute ()
	{
		Tracer.i ("MessageFlushTask", "Executing message flush task");

		//if context is not available then task can not be executed
		if ( context == null)
		{
			return ETaskStatus.TaskFailed;
		}

		CspMessageStore store = getNewCspMessageStore();
		// Epoch milliseconds, passed as a decimal string; the store decides which entries count as
		// old relative to it.
		long timestamp = System.currentTimeMillis();
		store.deleteOldMessages (String.valueOf (timestamp));

		return ETaskStatus.TaskSucceeded;
	}

	@Override
	public long getFrequency ()
	{
		Tracer.i ("MessageFlushTask", "MessageFlushTask::getFrequency()");
		// Returns -1 until setFrequency has been called on any instance.
		return this.storedFrequency;
	}

	@Override
	public String getName ()
	{
		return "MessageFlushTask";
	}

	public CspMessageStore getNewCspMessageStore()
	{
		return new CspMessageStore(context);
	}

	@Override
	public ETaskType getTaskType ()
	{
		return ETaskType.MESSAGE_FLUSH_TASK;
	}

	public void setFrequency (long frequency)
	{
		this.storedFrequency = frequency;
	}

}
