/*
 * Lets the user pick how the device measures heart rate from a list, then sends that choice to the
 * device. initData builds the option labels, loads the stored mode, turns it into a selected label
 * with Util.getSelectedHr, and keeps that label as a baseline. A list tap only changes
 * adapter.equalStr. The title bar's right action calls saveData, which maps the chosen label's
 * position to a mode value and sends it through DeviceSetPresenter, closing the screen on success.
 * Pressing back with an unsaved change opens a save prompt. The max and stored heart-rate toggles
 * are kept mutually exclusive through isMaxHrChooice.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.module.device.adapter.AutoDetectAdapter;
import com.vallelia.veryfitpro.module.device.more.HeartRateRegionActivity;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeartRateAutoDetectActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @Bind(R.id.auto_detect_lv)
    ListView autoDetectLv;
    /**
     * Option labels in display order; saveData matches the selection by index, so the order of
     * insertion in initData fixes which mode each row sends.
     */
    private List<String> lists = new ArrayList<>(10);
    private boolean isChecked = false;
    private AutoDetectAdapter adapter = null;
    private Dialog mTipsDialog;

    @Bind(R.id.il_max_hr)
    ItemLableValue ilMaxHr;
    @Bind(R.id.il_store_hr)
    ItemLableValue ilStoreHr;

    @Override
    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    private HeartRateMeasureMode rateMode;
    @Bind(R.id.ll_hr_precent_set)
    LinearLayout ll_hr_precent_set;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_auto_detect;
    }

    /**
     * Label that was selected when the screen opened; isDataChanged compares against it.
     */
    private String tempEqualStr;

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.heart_rate_auto_detect_str).setRightAnimation(v -> saveData(), true, true);
            // Back closes directly only when the selected label still equals the one loaded at
            // start.
            commonTitleBarHelper.setLeftOnClick(v -> {
                if (isDataChanged()) {
                    showTipsDialog();
                } else {
                    mActivity.finish();
                }
            });
        // With V3 heart rate, the continuous-test label comes first, so every entry from the
        // resource array shifts down one index.
        if (FunctionHelper.isV3Hr()) {
            lists.add(getResStr(R.string.hr_continue_test));
        }

        String[] tmpArr = getResources().getStringArray(R.array.auto_or_manual_array);
        lists.addAll(Arrays.asList(tmpArr));

        adapter = new AutoDetectAdapter(mActivity, lists, R.layout.auto_detect_item);
        //心率的测量方式
        rateMode = LocalDataManager.getHeartRateMode();
        DebugLog.d("rateMode==" + rateMode);
        // A null stored mode falls back to a default HeartRateMeasureMode so that rateMode.mode
        // and saveData can use it.
        rateMode = rateMode != null ? rateMode : new HeartRateMeasureMode();
        adapter.equalStr = Util.getSelectedHr(rateMode.mode);
        // An empty label means the stored mode matched no option, so the list starts with no row
        // checked.
        if (!adapter.equalStr.equals("")) isChecked = true;
        tempEqualStr = adapter.equalStr;
        adapter.setChecked(isChecked);
        autoDetectLv.setAdapter(adapter);

        updateHr();
        initEvent();

        ll_hr_precent_set.setVisibility(FunctionHelper.isV3Hr() ? View.VISIBLE : View.GONE);
        ilMaxHr.setShowToggle(true);
        ilStoreHr.setShowToggle(true);
        // Turning either toggle sets isMaxHrChooice, and updateHr then sets the other toggle to
        // the opposite state.
        ilMaxHr.setToggleOnSwitchListener((b) -> {
            isMaxHrChooice = b;
            updateHr();
        });
        ilStoreHr.setToggleOnSwitchListener((b) -> {
            isMaxHrChooice = !b;
            updateHr();
        });

    }

    /**
     * True shows the max-heart-rate toggle on and the stored one off; saveData does not send this
     * value.
     */
    boolean isMaxHrChooice = true;

    void updateHr() {
        ilMaxHr.setSwitchState(isMaxHrChooice);
        ilStoreHr.setSwitchState(!isMaxHrChooice);
    }


    /**
     * Both rows open the same HeartRateRegionActivity. updateHr then re-applies the toggle states
     * from isMaxHrChooice.
     */
    @OnClick({R.id.il_max_hr, R.id.il_store_hr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.il_max_hr:
                startActivity(HeartRateRegionActivity.class);
                break;
            case R.id.il_store_hr:
                startActivity(HeartRateRegionActivity.class);
                break;
        }
        updateHr();
    }

    /**
     * Compares only the selected label, so toggling the heart-rate rows alone does not trigger the
     * save prompt.
     */
    private boolean isDataChanged() {
        return !tempEqualStr.equals(adapter.equalStr);
    }

    /**
     * Maps the selected label to a mode value by position. With V3, index 1 gives 0x88, index 2
     * gives 0xAA, and any other index, including the continuous-test row 0, gives 0x99. Without
     * V3, index 0 gives 0x88 and index 1 gives 0xAA; any other label leaves rateMode.mode as
     * loaded.
     */
    private void saveData() {
        if (FunctionHelper.isV3Hr()) {
            // 连续测试有多的一个psi
            if (adapter.equalStr.equals(lists.get(1))) {
                rateMode.mode = 0x88;
            } else if (adapter.equalStr.equals(lists.get(2))) {
                rateMode.mode = 0xAA;
            } else {
                rateMode.mode = 0x99;
            }
        } else {
            if (adapter.equalStr.equals(lists.get(0))) {
                rateMode.mode = 0x88;
            } else if (adapter.equalStr.equals(lists.get(1))) {
                rateMode.mode = 0xAA;
            }
        }
        // On success the screen shows a toast and finishes. On error it only shows a toast, so the
        // user can try again.
        new DeviceSetPresenter().sendHeartRateMode(rateMode, new IDeviceSetView() {
            @Override
            public void success(Object s) {
                showToast(R.string.set_success);
                finish();
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
    }

    /**
     * The dialog is built once and reused on later back presses. The left button discards the
     * change and closes. The right button saves only while the device is connected.
     */
    private void showTipsDialog() {
        if (mTipsDialog == null) {
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    HeartRateAutoDetectActivity.this.finish();

                }

                @Override
                public void rightButton() {
                    if (isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        saveData();
                    } else {
                        showToast(R.string.disConnected);
                    }

                }
            });
        }
        mTipsDialog.show();
    }

    private void initEvent() {
        autoDetectLv.setOnItemClickListener(this);
    }

    /**
     * Marks the tapped row's label as selected and redraws the list; nothing is sent until
     * saveData.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isChecked = true;
        adapter.equalStr = lists.get(position);
        adapter.setChecked(isChecked);
        adapter.notifyDataSetChanged();
    }


}
