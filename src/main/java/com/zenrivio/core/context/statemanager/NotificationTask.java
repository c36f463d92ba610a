/*
 * Delivers one state item to a single receiver, either a context-type listener or a
 * synchronization callback, when run. StateManager posts these tasks to a Handler on the
 * receiver's looper so that the callback runs on the thread that registered it. Both constructors
 * refuse a null item, and run picks the context-type listener whenever one was set, otherwise the
 * synchronization callback.
 */
package com.zenrivio.core.context.statemanager;

import com.zenrivio.core.context.item.Item;
import com.zenrivio.core.context.sensing.ContextTypeListener;
import com.zenrivio.core.log.LogWrapper;

public class NotificationTask
  implements Runnable
{
  public static final String LOG_TAG = "StateManager";
  public ContextTypeListener mListener;
  public SyncListenerCallback mSyncListener;
  public Item mData;

  public NotificationTask(ContextTypeListener l, Item data)
  {
    this.mListener = null;
    this.mSyncListener = null;

    this.mData = null;
    if (data == null)
      throw new IllegalArgumentException("Can not notify a null item.");

    this.mListener = l;
    this.mData = data;
  }

  public NotificationTask(SyncListenerCallback sl, Item data)
  {
    this.mListener = null;
    this.mSyncListener = null;

    this.mData = null;
    if (data == null)
      throw new IllegalArgumentException("Can not notify a null item.");

    this.mSyncListener = sl;
    this.mData = data;
  }

  public final void run()
  {
    if (this.mListener != null)
    {
      LogWrapper.d("StateManager", "NotificationTask: run (listener)");
      this.mListener.onReceive(this.mData);
    }
    else
    {
      LogWrapper.d("StateManager", "NotificationTask: run (synchronizer)");
      this.mSyncListener.onStateChange(this.mData);
    }
  }
}
