package com.vallelia.veryfitpro.customview.recycle;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the user touches an item's drag handle, so that a drag can start on that item.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
