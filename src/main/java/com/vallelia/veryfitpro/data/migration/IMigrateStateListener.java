package com.vallelia.veryfitpro.data.migration;

/**
 * Progress of a data migration (0..100), then its outcome.
 */
public interface IMigrateStateListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
