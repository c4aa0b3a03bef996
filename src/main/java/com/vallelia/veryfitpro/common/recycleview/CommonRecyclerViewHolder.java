/*
 * getView finds a child with findViewById and keeps it in the SparseArray, so a later call with
 * the same id skips the search; setText builds on it and returns the holder so calls can be
 * chained.
 */
package com.vallelia.veryfitpro.common.recycleview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A RecyclerView row with its child views cached by id.
 */
public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            // A null result is stored but reads back as null, so an id that is missing from the
            // row is searched again on every call.
            views.put(viewId, v);
        }
        return (T) v;
    }

    public CommonRecyclerViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
