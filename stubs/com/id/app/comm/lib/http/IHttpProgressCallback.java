// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.http;

/** Progress of a file download: onProgress(100) means the file is complete. */
public interface IHttpProgressCallback {
    void onProgress(int percent);

    void onDownloadFileSize(long bytes);

    void onError(HttpException e);
}
