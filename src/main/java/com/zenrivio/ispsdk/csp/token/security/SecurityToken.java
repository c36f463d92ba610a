/*
 * Parcelable key/value pair. writeToParcel writes the key and then the value, and readParcel reads
 * them back in the same order, so the Parcel constructor rebuilds the same pair. CREATOR is the
 * static field Android looks up to unmarshal instances.
 */
package com.zenrivio.ispsdk.csp.token.security;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityToken implements Parcelable{

	public static final String KEY = "key";
	public static final String VALUE = "value";

	private String key = null;
	private String value = null;

	/**
	 * Android's Parcelable mechanism requires this field to be public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<SecurityToken> CREATOR = new Parcelable.Creator<SecurityToken>() {
		public SecurityToken createFromParcel(Parcel in) {
			return new SecurityToken(in);
		}

		public SecurityToken[] newArray(int size) {
			return new SecurityToken[size];
		}
	};

	public SecurityToken(String k, String v) {
		key = k;
		value = v;
	}

	public SecurityToken(Parcel in) {
		readParcel(in);
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order must match readParcel; if either side changes, the key and value would come
		// back swapped.
		out.writeString(getKey());
		out.writeString(getValue());
	}

	@Override
	public String toString() {
		// The value is printed in full, so this string holds whatever the token carries.
		StringBuilder str = new StringBuilder("Token information -- Key = \"");
		str.append(getKey()).append("\" -- Value = \"")
				.append(getValue()).append("\" --");
		return str.toString();
	}

	public void readParcel(Parcel in) {
		String key = in.readString();
		String value = in.readString();

		setKey(key);
		setValue(value);
	}

	public void setKey(String s) {
		key = s;
	}

	public void setValue(String s) {
		value = s;
	}

}
