package com.zenrivio.android.concurrent;

import java.util.List;

/** A list whose snapshot can be iterated while the list itself is changed. */
public interface SnapshotList<E> extends List<E> {
    /** Returns an unmodifiable copy of the current elements. */
    List<E> getSnapshot();
}
