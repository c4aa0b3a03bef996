/*
 * Lets the user pick a breathing-training frequency from 4 to 10 and send it to the device. The
 * list holds one label per frequency, so a row's position is always the frequency minus 4, while
 * selected holds the frequency itself. Clicking a row only moves the check mark. The title bar's
 * right action sends selected through the presenter and, on success, stores it in shared
 * preferences and closes the screen.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.BreatheTrain;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.module.device.adapter.AutoDetectAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

import java.util.ArrayList;
import java.util.List;

public class BreathFrequencyActivity extends BaseActivity<DeviceSetPresenter>  implements AdapterView.OnItemClickListener {

    @Bind(R.id.listView)
    ListView listView;


    private List<String> lists = new ArrayList<>(10);
    private boolean isChecked = false;
    private AutoDetectAdapter adapter = null;
    /**
     * A frequency in the range 4 to 10, not a list position.
     */
    int selected;
    BreatheTrain breatheTrain;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_breath_frequency;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.breathe_frequency).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPersenter.sendBreatheTrain(selected, new IDeviceSetView() {
                    @Override
                    public void success(Object o) {
                        // Stores selected under this key, which means the frequency from 4 to 10
                        // is saved, not the row position.
                        SPUtils.put("SELECTED_BREATH_INDEX",selected);
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        commonTitleBarHelper.closeAnimation();
                        showToast(R.string.set_fail);
                    }
                });
            }
        },true,true);

        for (int i=4;i<=10;i++){
            lists.add(getResStr(R.string.breathe_hz,i));
        }
        breatheTrain = LocalDataManager.getBreatheTrain();
        if (breatheTrain==null){

            breatheTrain = new BreatheTrain();
        }
        // Clamps the stored frequency so that the list lookup below stays in bounds: a stored 2
        // becomes 4 (row 0), and a stored 15 becomes 10 (row 6).
        selected = Math.min(10,Math.max(4,breatheTrain.frequency));

        adapter = new AutoDetectAdapter(mActivity, lists, R.layout.auto_detect_item);
        adapter.equalStr =lists.get(selected-4);
        if (!adapter.equalStr.equals("")) {
            isChecked = true;
        }
        adapter.setChecked(isChecked);
        listView.setAdapter(adapter);
        initEvent();
    }

    private void initEvent() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected boolean isDeviceConnected() {
        // Reports the BLE link state to the base activity.
        return BLEManager.isConnected();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isChecked = true;
        adapter.equalStr = lists.get(position);
        // Converts the row back into a frequency; for example, position 2 gives 6.
        selected = position+4;
        adapter.setChecked(isChecked);
        adapter.notifyDataSetChanged();

    }
}
