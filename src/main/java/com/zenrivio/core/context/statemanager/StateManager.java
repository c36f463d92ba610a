/*
 * Keeps the latest value of each state context type and fans updates out to subscribers. Updates
 * arrive either from providers through the trigger's STATE_UPDATE action or from setItem. Both go
 * through updateState, which stores the item in the state vector and then notifies the per-type
 * listeners and every synchronization listener. Listeners are remembered with the looper of the
 * registering thread and are called through a Handler on that looper, or directly on the
 * publishing thread when there is no looper. getItem answers asynchronously by starting a
 * StateCollectorTask on a new thread, and one instance exists at a time, created by factory and
 * released by cleanUp.
 */
package com.zenrivio.core.context.statemanager;

import android.os.Handler;
import android.os.Looper;

import com.zenrivio.core.action.ActionId;
import com.zenrivio.core.action.ActionTriggerException;
import com.zenrivio.core.action.IActionExecutor;
import com.zenrivio.core.action.IActionListener;
import com.zenrivio.core.action.IActionTrigger;
import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.item.Item;
import com.zenrivio.core.context.sensing.ContextTypeListener;
import com.zenrivio.core.context.sensing.GetItemCallback;
import com.zenrivio.core.context.sensing.SetItemCallback;
import com.zenrivio.core.contextrules.LocalService;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.ProviderRegistry;
import com.zenrivio.core.provider.exception.ContextProviderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class StateManager
  implements IStateManager, ISubscribePublishStateManager
{
  public static final String LOG_TAG = "StateManager";
  /**
   * The single instance; factory refuses to create another while this is set, and cleanUp clears
   * it.
   */
  public static StateManager mInstance = null;
  public static Object mSyncObject = new Object();

  /**
   * Per-type listener lists keyed by the type identifier. The state vector uses the same keys, and
   * notifyListeners and storeState look them up with item.getContextType(), so the two must match.
   */
  public HashMap<String, ArrayList<ListenerInfo>> mListeners = null;
  public ArrayList<SyncListenerInfo> mSyncListeners = null;
  /**
   * Guarded by its own monitor rather than the instance lock. addListener takes the instance lock
   * and then this one, and the other methods that take this one release it before taking the
   * instance lock.
   */
  public HashMap<String, IStateHolder> mStateVector = null;

  public IActionTrigger mActionTrigger = null;

  
  public final synchronized void addListener(ContextType requestedType, ContextTypeListener listener)
  {
    ListenerInfo l = new ListenerInfo(listener, Looper.myLooper());
    LogWrapper.d("StateManager", "Adding a listener for " + requestedType.getIdentifier());

    if (this.mListeners.containsKey(requestedType.getIdentifier())) {
      ArrayList lList = (ArrayList)this.mListeners.get(requestedType.getIdentifier());
      // Duplicates are judged by listener and looper together, so the same listener registered
      // from two loopers gets two entries.
      if (!lList.contains(l)) {
        lList.add(l);
      }
    } else {
      ArrayList lList = new ArrayList();
      lList.add(l);
      this.mListeners.put(requestedType.getIdentifier(), lList);
    }

    synchronized (this.mStateVector)
    {
      // A new subscriber on a looper thread is sent the current unexpired item at once; a
      // subscriber without a looper gets nothing until the next update.
      if ((this.mStateVector.containsKey(requestedType.getIdentifier())) && (this.mStateVector.get(requestedType.getIdentifier()).getItem() != null) && (l.getLooper() != null))
        new Handler(l.getLooper()).post(new NotificationTask(l.getListener(), this.mStateVector.get(requestedType.getIdentifier()).getItem()));
    }
  }

  public final synchronized void removeListener(ContextTypeListener listener)
  {
    // Removes the pairing from every type's list, and the pairing without a looper, which is called
    // on whichever thread publishes. The same listener registered from another looper stays
    // registered.
    ListenerInfo l = new ListenerInfo(listener, Looper.myLooper());

    LogWrapper.d("StateManager", "Removing listener.");

    Collection listeners = this.mListeners.values();
    Iterator iter = listeners.iterator();
    while (iter.hasNext())
    {
      ArrayList listenerList = (ArrayList)iter.next();
      listenerList.remove(l);
      listenerList.remove(new ListenerInfo(listener, null));
    }
  }

  public final synchronized void removeListener(SyncListenerCallback listener)
  {
    // Only the pairing with the caller's looper is removed; unlike the ContextTypeListener
    // overload, a looper-less registration stays.
    SyncListenerInfo l = new SyncListenerInfo(listener, Looper.myLooper());

    LogWrapper.d("StateManager", "Removing a synchronization listener");

    this.mSyncListeners.remove(l);
  }

  public final synchronized void addListener(SyncListenerCallback listener)
  {
    SyncListenerInfo l = new SyncListenerInfo(listener, Looper.myLooper());

    LogWrapper.d("StateManager", "Adding a synchronization listener");

    if (!this.mSyncListeners.contains(l))
      this.mSyncListeners.add(l);
  }

  public StateManager(IActionTrigger actionTrigger)
  {
    this.mListeners = new HashMap();
    this.mSyncListeners = new ArrayList();
    this.mStateVector = new HashMap();
    this.mActionTrigger = actionTrigger;
    // Providers publish through the trigger's STATE_UPDATE action, so this manager is its executor.
    actionTrigger.registerAction(ActionId.STATE_UPDATE, new IActionExecutor()
    {
      public void execute(Object input, IActionListener listener)
      {
        updateState((Item)input);
      }
    });

    createExpirationStrategy();

    LogWrapper.d("StateManager", "StateManager created");
  }

  private synchronized void startStateCollection(ContextType requestedType, Item state, GetItemCallback cb)
  {
    LogWrapper.d("StateManager", "getItemEvent: start");

    // A new thread is started even when a cached item exists, so the callback never runs inside
    // the getItem call itself.
    new Thread(new StateCollectorTask(cb, requestedType, state, LocalService.getInstance(), this)).start();
  }

  private synchronized void notifyListeners(Item item)
  {
    LogWrapper.d("StateManager", "notifyEvent: for item " + item.getContextType());

    if (this.mListeners.containsKey(item.getContextType())) {
      ArrayList lList = (ArrayList)this.mListeners.get(item.getContextType());
      LogWrapper.d("StateManager", "notifyEvent: " + lList.size() + " listeners registered.");

      // Iterating a copy lets a listener that is called directly here remove itself, as
      // StateCollectorTask's listeners do, without breaking the loop.
      Iterator li = new ArrayList(lList).iterator();

      while (li.hasNext())
      {
        ListenerInfo l = (ListenerInfo)li.next();

        if (l.getListener() != null)
        {
          // Listeners with a looper receive a NotificationTask on their own thread; looper-less
          // ones run synchronously on the publishing thread while this instance's lock is held.
          if (l.getLooper() != null)
            new Handler(l.getLooper()).post(new NotificationTask(l.getListener(), item));
          else
            l.getListener().onReceive(item);
        }
      }
    }
    else {
      LogWrapper.d("StateManager", "notifyEvent: no listeners for " + item.getContextType());
    }

    // Synchronization listeners get every update regardless of type, under the same looper rule.
    if (!this.mSyncListeners.isEmpty())
    {
      LogWrapper.d("StateManager", "notifyEvent: " + this.mSyncListeners.size() + " listeners registered for synchronization.");

      Iterator sli = this.mSyncListeners.iterator();

      while (sli.hasNext())
      {
        SyncListenerInfo l = (SyncListenerInfo)sli.next();

        if (l.getListener() != null)
        {
          if (l.getLooper() != null)
            new Handler(l.getLooper()).post(new NotificationTask(l.getListener(), item));
          else
            l.getListener().onStateChange(item);
        }
      }
    }
    else {
      LogWrapper.d("StateManager", "notifyEvent: no available listeners for synchronization");
    }
  }

  private void createExpirationStrategy()
  {
    new IStateExpirationStrategy()
    {
      public boolean isExpired(Item state)
      {
        synchronized (StateManager.this.mStateVector)
        {
        }
        return true;
      }
    };
  }

  private void storeState(Item item)
  {
    synchronized (this.mStateVector)
    {
      // An existing holder is reused so it keeps its expiration strategy; a new type gets a
      // StateHolder without one, so its item never expires.
      if (this.mStateVector.containsKey(item.getContextType())) {
        this.mStateVector.get(item.getContextType()).setItem(item);
      }
      else
      {
        StateHolder holder = new StateHolder();
        holder.setItem(item);
        this.mStateVector.put(item.getContextType(), holder);
      }
    }
  }

  public static StateManager factory(IActionTrigger actionTrigger)
  {
    synchronized (mSyncObject)
    {
      // A second factory call without an intervening cleanUp throws IllegalStateException.
      if (mInstance != null) {
        throw new IllegalStateException("StateManager already instantiated");
      }
      mInstance = new StateManager(actionTrigger);
      return mInstance;
    }
  }

  public static StateManager getInstance()
  {
    synchronized (mSyncObject)
    {
      return mInstance;
    }
  }

  public void cleanUp()
  {
    if (mInstance == null) {
      throw new IllegalStateException("StateManager was not instantiated before");
    }
    try {
      // An ActionTriggerException from the trigger is only printed, and the instance is cleared
      // regardless so that factory can run again.
      this.mActionTrigger.cleanUp();
    }
    catch (ActionTriggerException e) {
      e.printStackTrace();
    }
    mInstance = null;
  }

  public Item getCurrentItem(ContextType type)
  {
    synchronized (this.mStateVector) {
      if (this.mStateVector.containsKey(type.getIdentifier())) {
        return this.mStateVector.get(type.getIdentifier()).getItem();
      }
    }
    return null;
  }

  public final void getItem(ContextType requestedType, GetItemCallback cb)
  {
    LogWrapper.d("StateManager", "getItem: start");
    try {
      // A SecurityException from the type check is rethrown as IllegalArgumentException.
      if (!requestedType.isStateItem())
        throw new IllegalArgumentException("Only state items are allowed.");
    }
    catch (SecurityException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }

    Item state = null;

    synchronized (this.mStateVector)
    {
      IStateHolder sh = this.mStateVector.get(requestedType.getIdentifier());

      // An expired or absent state leaves state null, which tells the collector to fetch the item
      // instead of returning it.
      if (sh != null)
        state = sh.getItem();
    }
    startStateCollection(requestedType, state, cb);
  }

  public final synchronized boolean isListenerEmpty(ContextType type)
  {
    boolean isEmpty = true;
    // A null type asks about synchronization listeners; an unknown type counts as empty.
    if (type != null)
    {
      ArrayList lList = (ArrayList)this.mListeners.get(type.getIdentifier());

      if (lList != null)
        isEmpty = lList.isEmpty();
    }
    else {
      isEmpty = this.mSyncListeners.isEmpty();
    }

    return isEmpty;
  }

  public final void setItem(Item item, final SetItemCallback callback)
  {
    LogWrapper.d("StateManager", "setItem: start");

    if (item == null) {
      LogWrapper.d("StateManager", "Unable to understand item, please check the item value and context type.");
      throw new IllegalArgumentException("Only state items are allowed.");
    }
    if (!ContextType.getValueOf(item.getContextType()).isStateItem())
    {
      LogWrapper.d("StateManager", "Setting item for " + item.getContextType() + " rejected, item is an hitorical one.");
      throw new IllegalArgumentException("Only context state items are allowed.");
    }

    try
    {
      // A type whose provider is tracking cannot be set by hand; a type with no registered
      // provider is accepted after a warning.
      if (ProviderRegistry.isTracking(item.getContextType()))
      {
        LogWrapper.d("StateManager", "Setting item for " + item.getContextType() + " rejected, its provider is enabled");
        throw new IllegalArgumentException("Provider for " + item.getContextType() + " is collecting items.");
      }
    }
    catch (ContextProviderException e)
    {
      LogWrapper.w("StateManager", "Setting item for " + item.getContextType() + ". Item has no provider registered.");
    }

    updateState(item);

    // The callback runs on the caller's thread after the update is stored and listeners have been
    // called or posted to.
    if (callback != null)
    {
      callback.onSuccess();
    }
  }

  public final void updateState(Item state)
  {
    LogWrapper.d("StateManager", "updateState: " + state.getContextType());

    // Storing before notifying means a listener that is called directly can already read the new
    // item with getCurrentItem.
    storeState(state);
    notifyListeners(state);
  }
}
