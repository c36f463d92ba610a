/*
 * Answers one asynchronous request for a state item on the worker thread that StateManager.getItem
 * starts. A cached item is handed straight back. Otherwise the task subscribes a one-shot listener
 * on the publisher, first enabling the item's provider if it is not already tracking, and the
 * listener removes itself on the first item or error. Results and errors always go through
 * notifyResult or notifyError, which post to the looper of the thread that built the task when it
 * has one.
 */
package com.zenrivio.core.context.statemanager;

import android.os.Handler;
import android.os.Looper;

import com.zenrivio.core.context.error.ContextError;
import com.zenrivio.core.context.error.ErrorCode;
import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.item.Item;
import com.zenrivio.core.context.sensing.ContextTypeListener;
import com.zenrivio.core.context.sensing.GetItemCallback;
import com.zenrivio.core.contextrules.ILocalService;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.ProviderRegistry;
import com.zenrivio.core.provider.exception.ContextProviderException;

import java.util.ArrayList;
import java.util.List;

public class StateCollectorTask
  implements Runnable
{
  public static final String LOG_TAG = "StateManager";
  public GetItemCallback mCallback = null;
  public Item mItem = null;
  public ContextType mType = null;
  public ILocalService mService = null;

  public ISubscribePublishStateManager mPublisher = null;
  /**
   * Looper of the constructing thread, which is the caller of getItem. It is null when that thread
   * has no looper, and then callbacks run on whichever thread reports the result.
   */
  public Looper mLooper;

  public StateCollectorTask(GetItemCallback cb, ContextType requestedType, Item state, ILocalService service, ISubscribePublishStateManager publisher)
  {
    if (publisher == null) {
      throw new IllegalArgumentException("Can not synchronize to a null publisher.");
    }

    // requestedType must be non-null, because it is dereferenced here before being stored.
    LogWrapper.d("StateManager", "StateCollector: Collecting state for " + requestedType.toString());

    this.mItem = state;
    this.mType = requestedType;
    this.mCallback = cb;
    this.mService = service;
    this.mPublisher = publisher;
    this.mLooper = Looper.myLooper();
  }

  public void notifyError(final ContextError error)
  {
    LogWrapper.d("StateManager", "StateCollector: Notify collect Error: " + error.getMessage());
    // Posting through a Handler delivers the error on the requester's thread; without a looper the
    // callback runs directly on the current thread, which may be this worker or the publishing
    // thread.
    if (this.mLooper != null) {
      new Handler(this.mLooper).post(new Runnable()
      {
        public void run() {
          StateCollectorTask.this.mCallback.onError(error);
        }
      });
    }
    else
      this.mCallback.onError(error);
  }

  public void notifyResult(final Item item)
  {
    LogWrapper.d("StateManager", "StateCollector: Notify collected Item " + item.getContextType());

    if (this.mLooper != null)
      new Handler(this.mLooper).post(new Runnable()
      {
        public void run()
        {
          StateCollectorTask.this.mCallback.onResult(item);
        }
      });
    else
      this.mCallback.onResult(item);
  }

  public final void run()
  {
    // A non-null mItem is the cached state that getItem read, so no provider is touched.
    if (this.mItem == null)
    {
      List colItems = null;
      // Cloud items cannot be collected here, so the request is answered with a
      // CLOUD_SERVICE_UNAVAILABLE error.
      if (this.mType.isCloudItem())
      {
        LogWrapper.d("StateManager", "StateCollector: Need to collect item from cloud " + this.mType.toString());
        colItems = new ArrayList();

        colItems.add(this.mType.toString());

        notifyError(new ContextError("No cloud service to collect " + this.mType.toString(), ErrorCode.CLOUD_SERVICE_UNAVAILABLE));
      }
      else
      {
        LogWrapper.d("StateManager", "StateCollector: Need to collect item from provider " + this.mType.toString());
        if (this.mService == null) {
          notifyError(new ContextError("Can not synchronize with a null service.", ErrorCode.GENERIC_ERROR));
          return;
        }
        boolean isTracking = false;
        try
        {
          // isTracking decides who owns the provider: if it is already running, this task only
          // listens; otherwise the task enables it and must disable it again once an answer
          // arrives. A ContextProviderException means no provider is registered for the type.
          isTracking = ProviderRegistry.isTracking(this.mType.getIdentifier());
        }
        catch (ContextProviderException e)
        {
          LogWrapper.w("StateManager", "StateCollector: Collecting item for " + this.mType.toString() + ". Item has no provider registered.");

          notifyError(new ContextError("No provider is registered for the type: " + this.mType.toString(), ErrorCode.GENERIC_ERROR));

          return;
        }

        LogWrapper.d("StateManager", "StateCollector: Registering a listener for type: " + this.mType.toString());

        if (!isTracking)
        {
          // This listener is added from the worker thread, which has no looper, so it is stored
          // without one and StateManager calls it directly on the publishing thread;
          // removeListener(this) then matches that looper-less pairing.
          ContextTypeListener listener = new ContextTypeListener()
          {
            public void onError(ContextError error)
            {
              // Removing the listener before disabling the provider keeps later items from
              // reaching a finished request; a failure to disable is only logged, and the error
              // still reaches the requester.
              try {
                StateCollectorTask.this.mPublisher.removeListener(this);
                StateCollectorTask.this.mService.disableProvider(StateCollectorTask.this.mType);
              }
              catch (ContextProviderException e)
              {
                LogWrapper.e("StateManager", "StateCollector: Error disabling provider: " + e.getMessage());
              }

              StateCollectorTask.this.notifyError(error);
            }

            public void onReceive(Item item) {
              try {
                StateCollectorTask.this.mPublisher.removeListener(this);
                StateCollectorTask.this.mService.disableProvider(StateCollectorTask.this.mType);
              }
              catch (ContextProviderException e)
              {
                LogWrapper.e("StateManager", "StateCollector: Error disabling provider: " + e.getMessage());
              }

              StateCollectorTask.this.notifyResult(item);
            }
          };
          try
          {
            // The listener is registered before the provider is enabled so that the first item the
            // provider publishes is not missed.
            this.mPublisher.addListener(this.mType, listener);
            this.mService.enableProvider(this.mType, null);
          }
          catch (Exception e)
          {
            LogWrapper.e("StateManager", "StateCollector: Enabling provider: " + e.getMessage());

            // If either step fails, the listener is withdrawn so it cannot fire later, and the
            // failure is reported as a GENERIC_ERROR carrying the exception's message.
            try
            {
              this.mPublisher.removeListener(listener);
            }
            catch (Exception f)
            {
              LogWrapper.e("StateManager", "StateCollector: Error removing listener: " + f.getMessage());
            }

            notifyError(new ContextError(e.getMessage(), ErrorCode.GENERIC_ERROR));
          }
        }
        else
        {
          try {
            // The provider is already tracking and is owned elsewhere, so this listener only
            // unsubscribes itself and leaves the provider running.
            this.mPublisher.addListener(this.mType, new ContextTypeListener()
            {
              public void onError(ContextError error)
              {
                try {
                  StateCollectorTask.this.mPublisher.removeListener(this);
                }
                catch (Exception e)
                {
                  LogWrapper.e("StateManager", "StateCollector: Error removing listener: " + e.getMessage());
                }

                StateCollectorTask.this.notifyError(error);
              }

              public void onReceive(Item item) {
                try {
                  StateCollectorTask.this.mPublisher.removeListener(this);
                }
                catch (Exception e)
                {
                  LogWrapper.e("StateManager", "StateCollector: Error removing listener: " + e.getMessage());
                }

                StateCollectorTask.this.notifyResult(item);
              }
            });
          }
          catch (Exception e)
          {
            notifyError(new ContextError(e.getMessage(), ErrorCode.GENERIC_ERROR));
          }
        }
      }
    }
    else
    {
      LogWrapper.d("StateManager", "StateCollector: Item taken from state vector");
      notifyResult(this.mItem);
    }
  }
}
