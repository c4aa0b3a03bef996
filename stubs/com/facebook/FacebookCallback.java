package com.facebook;

/** Stand-in for the Facebook SDK's FacebookCallback (facebook-common, not served): how a sign-in answers. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
