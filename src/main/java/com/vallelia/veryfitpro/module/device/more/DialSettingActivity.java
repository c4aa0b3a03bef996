/*
 * Lists seven dial styles by name, one row per dial id 0 to 6, checks the row of the stored dial
 * and, on a tap, sends that row's position as the new dial id.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The band's watch face (Device tab watch-face row): the dial styles by name, the band's current
 * one checked; picking one sends it to the band as its dial id.
 */
public class DialSettingActivity extends BaseActivity {
    private static final int DIAL_COUNT = 7;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_dial_setting;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.dial_setting_title);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < DIAL_COUNT; i++) {
            names.add(Util.getDialTypeStr(i));
        }
        ListView list = (ListView) findViewById(R.id.list_choice);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        DialPlate current = LocalDataManager.getDialPlate();
        // A missing plate or an id outside 0 to 6 leaves no row checked.
        if (current != null && current.dial_id >= 0 && current.dial_id < DIAL_COUNT) {
            list.setItemChecked(current.dial_id, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            DialPlate dialPlate = new DialPlate();
            // The row position is the dial id, e.g. the third row sends 2; the success toast shows
            // right after the call without waiting for a reply, and the screen stays open.
            dialPlate.dial_id = position;
            BLEManager.setDialPlatePending(dialPlate);
            showToast(R.string.set_success);
        });
    }
}
