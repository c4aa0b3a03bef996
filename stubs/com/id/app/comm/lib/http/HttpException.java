// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.http;

/** A failed request, passed to callbacks (never thrown by the library). */
public class HttpException extends Exception {
    /** Server or SDK error code, set by the callers that know one. */
    public int errorCode;

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
