package com.accloud.service;

/** Stand-in for AbleCloud's ACException: an AC cloud error with its numeric code. */
public class ACException extends Exception {
    /** The AC cloud service is not present (this stand-in's only answer). */
    public static final int NO_SERVICE = -1;

    private final int errorCode;

    public ACException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ACException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
