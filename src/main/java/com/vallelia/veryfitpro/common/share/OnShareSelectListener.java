package com.vallelia.veryfitpro.common.share;

/**
 * Answer of the share-platform picker (DialogUtil.showShareDialog).
 */
public interface OnShareSelectListener {
    void onShareSelect(int shareType);

    void onCancel();
}
