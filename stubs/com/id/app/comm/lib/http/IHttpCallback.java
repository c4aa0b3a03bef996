// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.http;

/** Result of one request; the app's HttpClient delivers both on the main thread. */
public interface IHttpCallback<T> {
    void onSuccess(T t);

    void onFaild(HttpException e);
}
