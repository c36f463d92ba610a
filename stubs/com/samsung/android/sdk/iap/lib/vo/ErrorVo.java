// Stand-in for Samsung In-App Purchase (not served by any registry): only what this app calls.
package com.samsung.android.sdk.iap.lib.vo;

public class ErrorVo {
    private final int mErrorCode;
    private final String mErrorString;

    public ErrorVo() { this(0, ""); }

    public ErrorVo(int errorCode, String errorString) {
        mErrorCode = errorCode;
        mErrorString = errorString;
    }

    public int getErrorCode() { return mErrorCode; }

    public String getErrorString() { return mErrorString; }

    public String dump() { return "ErrorCode    : " + mErrorCode + "\nErrorString  : " + mErrorString; }
}
