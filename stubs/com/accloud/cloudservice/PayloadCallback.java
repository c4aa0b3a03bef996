package com.accloud.cloudservice;

import com.accloud.service.ACException;

/** Stand-in for AbleCloud's PayloadCallback: the answer of one AC cloud call. */
public abstract class PayloadCallback<T> {
    public abstract void success(T result);

    public abstract void error(ACException e);
}
