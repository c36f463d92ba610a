/*
 * Scheduled retry of pending message acknowledgements. Each run acks every message the store lists
 * as awaiting ack, using the Acknowledged status, and marks each success in the store. It then
 * sets the retry interval: -1 when everything went through, otherwise the policy-based ack
 * frequency. storedFrequency is static, so a value set through setFrequency, for instance by
 * MsgUtils.setAckTaskFrequency, is what every instance reports.
 */
package com.zenrivio.csp.messaging.internal.base;

import android.content.Context;

import com.zenrivio.csp.internal.base.logging.Tracer;
import com.zenrivio.csp.internal.base.scheduler.CspScheduledTask;
import com.zenrivio.csp.internal.base.scheduler.ETaskStatus;
import com.zenrivio.csp.internal.base.scheduler.ETaskType;

public class MessageAckTask extends CspScheduledTask
{
    private Context context = null;

    /**
     * Starts at -1 and is shared by all instances of this task.
     */
    private static long storedFrequency = -1;

    public MessageAckTask (Context context)
    {
        this.context = context;
    }

    @Override
    public ETaskStatus execute ()
    {
        Tracer.i ("MessageAckTask", "MessageAckTask::Execute()");

        //Reset task frequency. We will update it later based on result.
        setTaskFrequency (-1);

        CspMessageStore msgStore = getNewCspMessageStore();

        boolean isAllAcked = true;
        // The manual frequency was just reset to -1, so getFrequency falls back to the
        // storedFrequency this run sets. An empty list leaves isAllAcked true, so the task
        // succeeds. Failed acks stay unmarked and are listed again on the next run.
        for (String ack : msgStore.getMessageToAck())
        {
            if (MsgUtils.ackMessage (context, ack, CommandStatus.Acknowledged.toString(), null))
            {
                msgStore.updateAckStatus(ack,true);
            }
            else
            {
                isAllAcked = false;
            }
        }

        if(isAllAcked)
        {
            storedFrequency = -1;
            return ETaskStatus.TaskSucceeded;
        }
        else
        {
            Tracer.e("MessageAckTask", "execute(): msgStore:updateAckStatus() failed");
            // For example, with no positive interval in the policy this is 86400 seconds, one day.
            storedFrequency = MsgUtils.getAckTaskFrequency(context);
            return ETaskStatus.TaskFailed;
        }
    }

    @Override
    public long getFrequency ()
    {
        Tracer.i ("MessageAckTask", "MessageAckTask::GetFrequency()");

        // Over-ridden frequency must be returned.
        long freq = getTaskFrequency();
        // Zero counts as a valid override; only negative values fall through to storedFrequency.
        if(freq>=0)
        {
            Tracer.i ("MessageAckTask","Returning manually set frequency as : "+freq);
            return freq;
        }

        return storedFrequency;
    }

    @Override
    public String getName ()
    {
        return "MessageAckTask";
    }

    public CspMessageStore getNewCspMessageStore() {
        return new CspMessageStore (context);
    }

    @Override
    public ETaskType getTaskType ()
    {
        return ETaskType.MESSAGE_ACK_TASK;
    }

    public void setFrequency (long frequency)
    {
        // Writes the static field, so the change is seen by every instance, not just this one.
        this.storedFrequency = frequency;
    }

}
