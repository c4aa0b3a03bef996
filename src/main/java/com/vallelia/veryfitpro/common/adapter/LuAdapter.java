package com.vallelia.veryfitpro.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over the caller's own list (changes to that list show after
 * notifyDataSetChanged). Each row inflates layoutId; subclasses fill it in either convert method.
 */
public abstract class LuAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> list;
    private final int layoutId;

    public LuAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ViewHolder holder = ViewHolder.get(convertView);
        convert(holder, getItem(position));
        convert(holder, position);
        return holder.getConvertView();
    }

    public void convert(ViewHolder helper, T item) {
    }

    public void convert(ViewHolder helper, int position) {
    }

    /** Replaces the list's contents with items and redraws. */
    public void addAllAndClear(List<T> items) {
        List<T> copy = new ArrayList<>(items);
        list.clear();
        list.addAll(copy);
        notifyDataSetChanged();
    }
}
