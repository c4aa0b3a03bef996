/*
 * Wraps an IHttpCallback and passes success and failure on to it, logging a warning and dropping
 * the result when no source callback is set. It also holds a WeakReference given by the caller,
 * which the shown methods store and return but never dereference.
 */
package com.vallelia.veryfitpro.common.http;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;

import java.lang.ref.WeakReference;

public class HttpCallbackWRWrapper<T> implements IHttpCallback<T> {
    public WeakReference weakReference;
    public IHttpCallback<T> source;

    public WeakReference getWeakReference() {
        return weakReference;
    }

    public HttpCallbackWRWrapper setWeakReference(WeakReference weakReference) {
        this.weakReference = weakReference;
        return this;
    }

    public IHttpCallback<T> getSource() {
        return source;
    }

    public HttpCallbackWRWrapper setSource(IHttpCallback<T> source) {
        this.source = source;
        return this;
    }

    /**
     * Leaves source null until setSource is called, so results that arrive earlier are logged and
     * ignored.
     */
    public HttpCallbackWRWrapper(WeakReference weakReference) {
        this.weakReference = weakReference;
    }

    public HttpCallbackWRWrapper(WeakReference weakReference, IHttpCallback<T> source) {
        this.weakReference = weakReference;
        this.source = source;
    }


    @Override
    public void onSuccess(T t) {
        if(source == null){
            LogUtil.w("source is null");
            return;
        }
        source.onSuccess(t);
    }

    @Override
    public void onFaild(HttpException e) {
        if(source == null){
            LogUtil.w("source is null");
            return;
        }
        source.onFaild(e);
    }
}
