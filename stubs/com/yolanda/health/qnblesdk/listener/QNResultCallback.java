package com.yolanda.health.qnblesdk.listener;

/** Stand-in for the QN scale SDK's QNResultCallback: the result code and message of a call. */
public interface QNResultCallback {
    void onResult(int code, String msg);
}
