package com.zenrivio.core.context.statemanager;

import android.os.Looper;

import com.zenrivio.core.context.sensing.ContextTypeListener;

/**
 * Pairs a listener with the looper of the thread that registered it. Lookups match on both, so a
 * listener can only be removed from a thread with the same looper, unless it was registered
 * without one.
 */
public class ListenerInfo
{
  public ContextTypeListener mListener;
  public Looper mLooper;

  public ListenerInfo(ContextTypeListener listener, Looper looper)
  {
    this.mListener = listener;
    this.mLooper = looper;
  }

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    if (this == other)
      return true;
    if (ListenerInfo.class != other.getClass())
      return false;
    if (!(other instanceof ListenerInfo))
      return false;
    ListenerInfo j = (ListenerInfo)other;
    // Equal only when both listeners are null or equal, and both loopers are null or equal.
    return (((this.mListener == null) && (j.mListener == null)) || ((this.mListener != null) && (j.mListener != null))) && ((((this.mLooper != null) || (j.mLooper == null)) && ((this.mLooper == null) || (j.mLooper != null))) && ((this.mListener == null) || (this.mListener.equals(j.mListener))) && ((this.mLooper == null) || (this.mLooper.equals(j.mLooper))));
  }

  public final ContextTypeListener getListener()
  {
    return this.mListener;
  }

  public final Looper getLooper()
  {
    return this.mLooper;
  }

  /**
   * Matches equals: null fields are skipped, so an entry with both fields null hashes to 31.
   */
  public final int hashCode()
  {
    int result = 31;
    if (this.mListener != null)
      result = result * 31 + this.mListener.hashCode(); 
    if (this.mLooper != null)
      result = result * 31 + this.mLooper.hashCode(); 
    return result;
  }
}
