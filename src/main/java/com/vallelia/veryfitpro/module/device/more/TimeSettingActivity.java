/*
 * Lets the user choose how the device shows time (follow the phone, 12 hour or 24 hour) and sends
 * the choice to the device. initData builds three rows and loads the stored row index and the
 * device's Units. It then selects the stored row. Row clicks only update timeMode. The title bar's
 * confirm button saves the index, converts it to the device's value, and sends Units through
 * DeviceSetPresenter. The screen closes only on success.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.module.device.adapter.TimeAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

import java.util.ArrayList;
import java.util.List;

public class TimeSettingActivity extends BaseActivity {
    @Bind(R.id.list_time_mode)
    ListView listTimeMode;

    private List<String> timeList;
    private TimeAdapter adapter;
    private Units units;
    /**
     * Row index 0–2 as shown in the list; this index is what gets stored, not the device value.
     */
    private int timeMode;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_time_setting;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.time_setting)
                .setRightAnimation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list position is saved before the swap. Position 1 is then sent to
                        // the device as 2 and position 2 as 1, while 0 sends the phone's clock (24 h as 1, 12 h as 2).
                        AppSharedPreferencesUtils.getInstance().setTimemode(timeMode);
                        int deviceMode = timeMode;
                        if (timeMode == 1) {
                            deviceMode = 2;
                        } else if (timeMode == 2) {
                            deviceMode = 1;
                        }
                        // Example: follow-system on a phone set to 12 hour keeps deviceMode at 0,
                        // so units.timeMode becomes 2; picking the 24 h row gives deviceMode 1
                        // directly.
                        units.timeMode = deviceMode != 0 ? deviceMode : android.text.format.DateFormat.is24HourFormat(mActivity) ? 1 : 2;
                        DeviceSetPresenter presenter=new DeviceSetPresenter();
                        // On failure the screen stays open with the edited selection, so the user
                        // can confirm again.
                        presenter.setUnit(units, new IDeviceSetView() {
                            @Override
                            public void success(Object result) {
                                showToast(getResources().getString(R.string.set_success));
                                finish();
                            }

                            @Override
                            public void error(Exception e) {
                                showToast(getResources().getString(R.string.set_fail));
                            }
                        });
                    }
                }, true, true);
        initTimelist();
        adapter = new TimeAdapter(mActivity, timeList);
        listTimeMode.setAdapter(adapter);
        // Loaded before any click can occur; the confirm handler changes this same object and
        // sends it.
        units = BleSdkWrapper.getUnits();
        timeMode = AppSharedPreferencesUtils.getInstance().getTimemode();
        // The stored value is used directly as a row index, so it must stay within 0–2 to match
        // the three rows.
        adapter.setSelectedPosition(timeMode);
        initEvent();
    }

    private void initEvent() {
        listTimeMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is kept only in memory until confirm; leaving without confirming
                // stores nothing.
                timeMode = position;
                adapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * The order of these entries defines the indexes that timeMode and the device mapping rely on:
     * 0 follow system, 1 12 h, 2 24 h.
     */
    private void initTimelist() {
        timeList = new ArrayList<>();
        timeList.add(getResources().getString(R.string.follow_system));
        timeList.add(getString(R.string.time_12));
        timeList.add(getString(R.string.time_24));
    }


}
