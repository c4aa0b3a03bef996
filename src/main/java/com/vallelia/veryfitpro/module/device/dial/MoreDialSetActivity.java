/*
 * Lists the watch plates the band reports and lets one be applied. Replies from BLEManager arrive
 * in callBack, which refills plates and marks the band's current plate through the adapter's
 * equalStr and checked flag; a tap stores the plate in chosen and moves the mark. applyDial sends
 * chosen, and onSetPlate shows the outcome and asks for the current plate again. The callback is
 * registered in initData and unregistered in onDestroy.
 */
package com.vallelia.veryfitpro.module.device.dial;

import android.widget.ListView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.IOperateCallBackWrapper;
import com.vallelia.veryfitpro.customview.DialProgressView;
import com.vallelia.veryfitpro.module.device.adapter.AutoDetectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch plates (dials) on the band: the one shown is checked, a tapped one is chosen, and the
 * progress button below shows it on the band.
 */
public class MoreDialSetActivity extends BaseActivity {

    private final List<String> plates = new ArrayList<>();
    private AutoDetectAdapter adapter;
    private DialProgressView dialProgress;
    private String chosen;

    private final IOperateCallBackWrapper callBack = new IOperateCallBackWrapper() {
        @Override
        public void onGetPlateList(List<String> list) {
            // plates is the list the adapter was built with, so it is refilled in place rather
            // than replaced.
            plates.clear();
            plates.addAll(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onGetScreenInfo(WatchPlateScreenInfo watchPlateScreenInfo) {
        }

        @Override
        public void onGetCurrentPlate(String plate) {
            // A null plate leaves no row checked, since checked is set to false.
            adapter.equalStr = plate == null ? "" : plate;
            adapter.setChecked(plate != null);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onSetPlate(boolean success) {
            // Progress ends at 100 on success or 0 on failure; asking for the current plate
            // afterwards moves the check mark to what the band now shows.
            dialProgress.setProgress(null, success ? 100 : 0);
            dialProgress.setText(success ? R.string.set_success : R.string.set_fail);
            BLEManager.getCurrentWatchPlate();
        }

        @Override
        public void onDeletePlate(boolean success) {
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_more_dial_set;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.dev_more_dial);
        adapter = new AutoDetectAdapter(this, plates, R.layout.auto_detect_item);
        ListView listView = (ListView) findViewById(R.id.list_dial);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            chosen = plates.get(position);
            adapter.equalStr = chosen;
            adapter.setChecked(true);
            adapter.notifyDataSetChanged();
        });
        dialProgress = (DialProgressView) findViewById(R.id.dial_progress);
        dialProgress.setText(R.string.dev_dial_apply);
        dialProgress.setOnClickListener(v -> applyDial());

        // Registered before the two requests whose replies it handles.
        BLEManager.registerWatchOperateCallBack(callBack);
        BLEManager.getWatchPlateList();
        BLEManager.getCurrentWatchPlate();
    }

    private void applyDial() {
        // A plate must have been tapped and the band must be connected before anything is sent;
        // progress resets to 0 while the band works.
        if (chosen == null) {
            showToast(R.string.dev_dial_choose);
        } else if (!isDeviceConnected()) {
            showToast(R.string.disConnected);
        } else {
            dialProgress.setProgress(null, 0);
            dialProgress.setText(R.string.dev_dial_setting);
            BLEManager.setCurrentWatchPlate(chosen);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLEManager.unregisterWatchOperateCallBack(callBack);
    }
}
