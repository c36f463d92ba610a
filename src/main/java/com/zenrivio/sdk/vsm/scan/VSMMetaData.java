package com.zenrivio.sdk.vsm.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrivio.android.debug.McLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Provides additional scan meta data that might be needed while scanning/post processing of
 * scan done in VirusScan library.
 */
public class VSMMetaData implements Parcelable {

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    private HashMap<String, Object> metaMap;

    /**
     * The classes read back from serialized meta data: the map and its plain values.
     */
    private static final List<String> META_CLASSES = Arrays.asList(HashMap.class.getName(),
            String.class.getName(), Number.class.getName(), Integer.class.getName(), Long.class.getName(),
            Short.class.getName(), Byte.class.getName(), Float.class.getName(), Double.class.getName(),
            Boolean.class.getName(), Character.class.getName());

    /**
     * Public constructor
     */
    public VSMMetaData() {
        metaMap = new HashMap<>(1);

    }

    private VSMMetaData(Parcel in){
        int dataSize = in.readInt();

        if ( dataSize > 0 ) {
            byte[] testBytes = new byte[dataSize];
            in.readByteArray(testBytes);
            putMetaMapBytes(testBytes);
        }

        if ( null == metaMap ) {
            metaMap = new HashMap<>(1);
        }
    }

    /**
     * Check if the hash map contains the specific key
     * @param key : key value
     * @return true if the key exist, else false
     */
    public boolean containsKey(String key) {
        return metaMap.containsKey(key);
    }

    /**
     * get the data attribute to a key in the map
     * @param key : key value
     * @return data instance
     */
    public Object getMeta(String key) {
        return metaMap.get(key);
    }

    /**
     * Serialize the HashMap into a byte array.
     * @return serialized hashmap data with attributes, or null on failure
     */
    public synchronized byte[] getMetaMapBytes() {
        byte[] serializedMap = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream =
                    new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(metaMap);
            serializedMap = byteArrayOutputStream.toByteArray();
            objectOutputStream.close();
        }catch (Exception e){
            McLog.INSTANCE.e("VSMMetaData","Error retrieving meta data");
        }
        return serializedMap;
    }

    /**
     * Add generic object as meta data for post scan handling
     * @param key : unique key
     * @param data : Object class instance
     */
    public void putMeta(String key, Object data) {
        metaMap.put(key, data);
    }

    /**
     * Deserialize the byte array and store it as the HashMap. Only the classes in META_CLASSES
     * are read; bytes naming any other class leave the map as it was.
     * @param serializedMap  : byte array from the hash map
     */
    public synchronized void putMetaMapBytes(byte[] serializedMap) {
        try {
            ByteArrayInputStream saved = new ByteArrayInputStream(serializedMap);
            ObjectInputStream objectInputStream = new ObjectInputStream(saved) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!META_CLASSES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "not a meta data class");
                    }
                    return super.resolveClass(desc);
                }
            };
            metaMap = (HashMap<String, Object>) objectInputStream.readObject();
            objectInputStream.close();
        }catch (Exception e){
            McLog.INSTANCE.e("VSMMetaData","Error saving meta data");
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        byte[] testBytes = getMetaMapBytes();
        if (null == testBytes) {
            dest.writeInt(0);
        } else {
            dest.writeInt(testBytes.length);
            dest.writeByteArray(testBytes);
        }

    }

    /**
     * Creates instances from a Parcel.
     */
    public static final Creator<VSMMetaData> CREATOR = new Creator<VSMMetaData>()
    {
        @Override
        public VSMMetaData createFromParcel(Parcel source)
        {
            return new VSMMetaData(source);
        }

        @Override
        public VSMMetaData[] newArray(int size)
        {
            return new VSMMetaData[size];
        }
    };
}
