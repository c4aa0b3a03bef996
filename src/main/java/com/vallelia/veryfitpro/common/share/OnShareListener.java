package com.vallelia.veryfitpro.common.share;

/**
 * Outcome of a share to a platform (ShareHelper.SHARE_TYEP_*).
 */
public interface OnShareListener {
    void onError(int shareType);

    void onComplete(int shareType);

    void onCancel(int shareType);
}
