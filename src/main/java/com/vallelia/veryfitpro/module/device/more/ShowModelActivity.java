package com.vallelia.veryfitpro.module.device.more;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

/**
 * The band's display mode (More, display row): horizontal (mode 1, also when none is stored) or
 * vertical (mode 2). Picking one sends it to the band and closes the screen.
 */
public class ShowModelActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_show_model;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.show_model_title);
        ListView list = (ListView) findViewById(R.id.list_choice);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                new String[]{getString(R.string.show_model_hor), getString(R.string.show_model_ver)}));
        DisplayMode current = LocalDataManager.getDisplayMode();
        list.setItemChecked(current != null && current.mode == 2 ? 1 : 0, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            DisplayMode mode = new DisplayMode();
            mode.mode = position + 1;
            BLEManager.setDisplayModePending(mode);
            showToast(R.string.set_success);
            finish();
        });
    }
}
