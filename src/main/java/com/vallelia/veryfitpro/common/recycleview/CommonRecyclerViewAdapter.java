/*
 * Subclasses supply convert; each new holder inflates layoutId, and each bind passes the item at
 * that position to convert. Because datas is the caller's own list, the count and rows follow it,
 * and after changing the list the caller must notify the adapter.
 */
package com.vallelia.veryfitpro.common.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over the caller's own list; each row inflates layoutId and is filled by
 * convert.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    protected final Context context;
    /**
     * The list is kept by reference, so changes made through the caller's reference show up here
     * as well.
     */
    protected final List<T> datas;
    private final int layoutId;

    public CommonRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract void convert(CommonRecyclerViewHolder holder, T item, int position);

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
