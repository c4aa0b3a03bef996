/*
 * Marks one row of a string list by index: setSelectedPosition stores the index and redraws, and
 * convert shows the check mark only on the row whose position equals it.
 */
package com.vallelia.veryfitpro.module.device.adapter;

import android.app.Activity;
import android.view.View;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;

import java.util.List;

/**
 * Single-choice list: the row at the selected position shows the check mark; -1 selects none.
 */
public class LevelAdapter extends LuAdapter<String> {
    /**
     * Starts at -1, which matches no row, so nothing is checked until a position is set.
     */
    private int selectedPosition = -1;

    public LevelAdapter(Activity activity, List<String> list) {
        super(activity, list, R.layout.auto_detect_item);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, int position) {
        helper.setString(R.id.item_text, getItem(position));
        helper.getView(R.id.item_checked).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }
}
