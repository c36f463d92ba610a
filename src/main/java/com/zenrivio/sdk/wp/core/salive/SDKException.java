/*
 * Carries an SDKFault through the SDK as a checked Throwable. The message, the localized message
 * and toString all return the fault's enum name, and getInnerException exposes the wrapped cause.
 */
package com.zenrivio.sdk.wp.core.salive;

/**
 * Class that acts as Exception class for SDK exceptions.
 */
public class SDKException extends Throwable {


    /**
     * SDK Faults.
     */
    public enum SDKFault {
        INVALID_PARAMETER,
        INVALID_MHR,
        INVALID_POLICY,
        INVALID_URL_RATING,
        SDK_NOT_INITIALIZED,
        SDK_NOT_REGISTERED,
        SDK_ALREADY_INITIALIZED,
        SDK_ALREADY_REGISTERED,
        SERIALIZE_SDKQUERYRESPONSE,
        DESERIALIZE_SDKQUERYRESPONSE,
        SDK_REGISTRATION_TIMEOUT,
        UNEXPECTED_EXCEPTION,
        INDEX_OUT_OF_RANGE,
        INVALID_PAGE_COLOR,
        INVALID_URL,
        INVALID_JSON,
        SERVER_UNAVAILABLE,
        INVALID_LOOKUP_TYPE,
        COULD_NOT_RESOLVE_URL_TARGET,
        MAX_QUERIES_EXCEEDED,
        INVALID_CONFIGURATION_FILE
    }

    private static final long serialVersionUID = -8115524250750301724L;
    private SDKFault mFault;
    private String mMessage;
    private Throwable mInnerException;

    /**
     * With no cause given, the inner exception is this exception itself, so getInnerException
     * returns the exception rather than null.
     */
    SDKException(SDKFault fault) {
        mFault = fault;
        mInnerException = this;
        mMessage = fault.toString();
    }

    /**
     * The wrapped exception is kept only in mInnerException and is never passed to Throwable, so
     * getCause does not report it.
     */
    SDKException(SDKFault fault, Exception e) {
        mFault = fault;
        mInnerException = e;
        mMessage = fault.toString();
    }

    public SDKFault getFault() {
        return mFault;
    }

    public Throwable getInnerException() {
        return mInnerException;
    }

    @Override
    public String getLocalizedMessage() {
        return mMessage;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
