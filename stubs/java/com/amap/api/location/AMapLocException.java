package com.amap.api.location;

/**
 * Stand-in for the error that AMap's old location SDK attaches to each fix. The stand-in's fixes
 * come from Android's LocationManager and carry no error, so their code is 0.
 */
public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
