/*
 * Lets the user choose a screen brightness level and send it to the device. Devices reporting
 * three-level support use the 60/80/100 table, and all others use the five-entry table from 20 to
 * 100. selectPosition indexes whichever table applies, and the displayed labels are cut to the
 * same length. The title bar's right action sends the percentage at selectPosition and, on
 * success, saves the position rather than the percentage. Both success and failure close the
 * screen.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.module.device.adapter.LevelAdapter;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.FunctionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrightnessModelActivity extends BaseActivity {

    @Bind(R.id.list_level)
    ListView listLevel;
    private List<String> list;
    private LevelAdapter adapter;
    private DeviceSetPresenter devicePresenter;
    /**
     * Brightness percentages sent to the device, indexed by selectPosition; level3Value replaces
     * this table when the device supports only three levels.
     */
    private int[] levelValue = {20,40,60,80,100};
    private int[] level3Value = {60,80,100};
    private int selectPosition;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_brightness_model;
    }

    @Override
    public void initData() {
        devicePresenter = new DeviceSetPresenter();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.brightness_model_str).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int  value;
                if (FunctionHelper.isScreenBrightness3level()){
                    // For example, position 1 sends 80 in three-level mode and 40 in five-level
                    // mode.
                    value = level3Value[selectPosition];
                }else {
                    value = levelValue[selectPosition];
                }
                devicePresenter.setScreenBrightness(value, new IDeviceSetView() {
                    @Override
                    public void success(Object obj) {
                        ProSpDataManager.setDeciveBrightnessLevle(selectPosition);
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        showToast(R.string.set_fail);
                        finish();
                    }
                });
            }
        },true,true);

        initBrightnessLevle();
        list = new ArrayList<>();

        // Takes the first 3 or 5 labels from the brightness_level array, so the array must hold at
        // least as many entries as the chosen table.
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.brightness_level)).subList(0, FunctionHelper.isScreenBrightness3level() ? level3Value.length : levelValue.length));
        adapter = new LevelAdapter(mActivity, list);
        listLevel.setAdapter(adapter);
        adapter.setSelectedPosition(selectPosition);
        listLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click only records the position; nothing is sent until the title action is
                // pressed.
                selectPosition = position;
                adapter.setSelectedPosition(position);
            }
        });
    }

    // Restores the saved brightness level, or picks the default when none is saved
    private void initBrightnessLevle() {
        SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();

        int[] levels = FunctionHelper.isScreenBrightness3level() ? level3Value : levelValue;
        int saveLevle  = ProSpDataManager.getDeciveBrightnessLevle();
        if(info!=null){
            boolean fineTImeControl = info.fineTImeControl;
        }

        // A saved value of -1 means no level has been saved: the default becomes position 1 (80)
        // with three levels, or position 4 (100) with five.
        if (saveLevle == -1){
            if (FunctionHelper.isScreenBrightness3level()){
                selectPosition = 1;
            }else {
                selectPosition = 4;
            }
        }else if (saveLevle < levels.length){
            selectPosition = saveLevle;
        }
    }
}
