package com.zenrivio.android.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Synchronized ArrayList that hands out immutable snapshots. A snapshot is kept until the list
 * changes, so notifying observers copies the list only after an add or remove.
 */
public class SnapshotArrayList<E> extends ArrayList<E> implements SnapshotList<E> {
    private List<E> snapshot;
    private int snapshotModCount = -1;

    public SnapshotArrayList() {
        super();
    }

    public SnapshotArrayList(int capacity) {
        super(capacity);
    }

    @Override
    public synchronized List<E> getSnapshot() {
        if (snapshot == null || snapshotModCount != modCount) {
            snapshot = Collections.unmodifiableList(new ArrayList<E>(this));
            snapshotModCount = modCount;
        }
        return snapshot;
    }

    @Override
    public synchronized boolean add(E e) {
        return super.add(e);
    }

    @Override
    public synchronized void add(int index, E e) {
        super.add(index, e);
    }

    @Override
    public synchronized boolean addAll(Collection<? extends E> c) {
        return super.addAll(c);
    }

    @Override
    public synchronized E set(int index, E e) {
        // set() leaves modCount alone, so the snapshot is dropped here.
        snapshot = null;
        return super.set(index, e);
    }

    @Override
    public synchronized E remove(int index) {
        return super.remove(index);
    }

    @Override
    public synchronized boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public synchronized boolean removeAll(Collection<?> c) {
        return super.removeAll(c);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    @Override
    public synchronized boolean contains(Object o) {
        return super.contains(o);
    }

    @Override
    public synchronized E get(int index) {
        return super.get(index);
    }

    @Override
    public synchronized int size() {
        return super.size();
    }
}
