package com.vallelia.veryfitpro.module.device.adapter;

import android.app.Activity;
import android.view.View;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.adapter.LuAdapter;
import com.vallelia.veryfitpro.common.adapter.ViewHolder;

import java.util.List;

/**
 * Single-choice list: the row whose text equals equalStr shows the check mark while checked is
 * true. Rows use R.layout.auto_detect_item (item_text, item_checked).
 */
public class AutoDetectAdapter extends LuAdapter<String> {
    public String equalStr = "";
    private boolean checked;

    public AutoDetectAdapter(Activity activity, List<String> list, int layoutId) {
        super(activity, list, layoutId);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        helper.setString(R.id.item_text, item);
        helper.getView(R.id.item_checked).setVisibility(checked && item.equals(equalStr) ? View.VISIBLE : View.INVISIBLE);
    }
}
