package com.zenrivio.android.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Values of this process kept under stubs. A stub is a Parcelable handle: a copy sent through a
 * Parcel still finds its value in the repository of the same name.
 */
public final class RuntimeRepository {
    private static final AtomicLong sNextId = new AtomicLong(1);
    private final String name;
    private final Map<Stub, Object> values = new HashMap<Stub, Object>();

    private RuntimeRepository(String name) {
        this.name = name;
    }

    public static RuntimeRepository newPrivateRepository(String name) {
        return new RuntimeRepository(name);
    }

    /** Keeps the value (may be null) under a new stub. */
    public synchronized Stub add(Object value) {
        Stub stub = new Stub(name, sNextId.getAndIncrement());
        values.put(stub, value);
        return stub;
    }

    /**
     * Replaces the stub's value when the stub is present. first: whether it was present;
     * second: the value it replaced.
     */
    public synchronized Pair<Boolean, Object> set(Stub stub, Object value) {
        if (!values.containsKey(stub)) {
            return new Pair<Boolean, Object>(false, null);
        }
        return new Pair<Boolean, Object>(true, values.put(stub, value));
    }

    /** Drops the stub and returns its value (null when absent). */
    public synchronized Object remove(Stub stub) {
        return values.remove(stub);
    }

    public synchronized int size() {
        return values.size();
    }

    public static final class Stub implements Parcelable {
        private final String repository;
        private final long id;

        Stub(String repository, long id) {
            this.repository = repository;
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Stub && ((Stub) o).id == id && ((Stub) o).repository.equals(repository);
        }

        @Override
        public int hashCode() {
            return repository.hashCode() * 31 + (int) (id ^ (id >>> 32));
        }

        @Override
        public String toString() {
            return repository + "#" + id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(repository);
            parcel.writeLong(id);
        }

        public static final Creator<Stub> CREATOR = new Creator<Stub>() {
            @Override
            public Stub createFromParcel(Parcel parcel) {
                return new Stub(parcel.readString(), parcel.readLong());
            }

            @Override
            public Stub[] newArray(int size) {
                return new Stub[size];
            }
        };
    }
}
