/*
 * Screen for the band's menstrual settings. A toggle sets the feature to 170 (on) or 85 (off), and
 * two entries open sub-screens that return edited Menstrual and MenstrualRemind objects. The
 * values stored in LocalDataManager stay untouched for comparison, while the mTemp working copies
 * collect the edits. Saving sends the Menstrual first; its success callback sends the reminder,
 * and the reminder's success ends the screen, while a failure at either step shows an error and
 * also ends it. Leaving with unsaved changes asks whether to save.
 */
package com.vallelia.veryfitpro.module.device;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.HealthCareUtil;

/**
 * 健康管家
 */
public class HealthCareActivity extends BaseActivity implements ItemToggleLayout.OnToggleListener{

    @Bind(R.id.remind_set)
    ItemLableValue mRemindSet;
    @Bind(R.id.menstrual_set)
    ItemLableValue mMenstrualSet;
    @Bind(R.id.toggleLayout)
    ItemToggleLayout mToggleLayout;
    @Bind(R.id.layout_health_care_set)
    LinearLayout mLayoutSet;

    private HealthCareActivity mActivity;

    /**
     * Values stored on the phone when the screen opened; used only to detect changes.
     */
    private Menstrual mMenstrual;
    private MenstrualRemind mMenstrualRemind;
    /**
     * Set only when a sub-screen returns a result; non-null switches change detection to a full
     * attribute comparison.
     */
    private Menstrual mNewMenstrual;
    private MenstrualRemind mNewMenstrualRemind;
    /**
     * Working copies edited by the toggle and the sub-screens, and the objects sent to the band.
     */
    private Menstrual mTempMenstrual;
    private MenstrualRemind mTempMenstrualRemind;
    private Resources mRes;
    /**
     * Created on first use and reused afterwards.
     */
    private Dialog mTipsDialog;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_health_care;
    }

    @Override
    public void initData() {
        mActivity = this;
        mRes = mActivity.getResources();

        commonTitleBarHelper.initLayout(1);
        // The right title button saves.
        commonTitleBarHelper.setTitle(R.string.health_care).setRightAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        }, true, false);
        commonTitleBarHelper.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressBack();
            }
        });

        mToggleLayout.setOnToggleListener(this);
        initStatusAndData();
        // Registered here and removed in onDestroy; it drives the two-step save.
        BLEManager.registerOtherProtocolCallBack(mCallback);
    }

    /**
     * Builds the working copies through HealthCareUtil and shows the settings group only when the
     * stored switch is 170; a missing record shows the switch off.
     */
    private void initStatusAndData(){
        mMenstrual = LocalDataManager.getMenstrual();
        mMenstrualRemind = LocalDataManager.getMenstrualRemind();
        mTempMenstrual = HealthCareUtil.getInstance().initTempMenstrual(mMenstrual);
        mTempMenstrualRemind = HealthCareUtil.getInstance().initTempMenstrualRemind(mMenstrualRemind);
        if(mMenstrual != null && mMenstrual.on_off == 170){
            mToggleLayout.setOpen(true);
            mLayoutSet.setVisibility(View.VISIBLE);
        }else{
            mToggleLayout.setOpen(false);
            mLayoutSet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onToggle(ItemToggleLayout itemToggleLayout, boolean isSwitchOn) {
        mLayoutSet.setVisibility(isSwitchOn?View.VISIBLE:View.GONE);
        // Only the working copy changes; nothing is sent before saving.
        mTempMenstrual.on_off = isSwitchOn?170:85;
    }

    /**
     * If no sub-screen returned data, only the switch is compared, and a missing stored record
     * counts as off (85). Otherwise both working objects must match the stored ones attribute by
     * attribute, and a missing stored object counts as a change.
     */
    private boolean checkIsDataChanged(){
        boolean isChanged = true;
        if(mNewMenstrual == null && mNewMenstrualRemind == null){
            if((mMenstrual == null && mTempMenstrual.on_off == 85)
                    ||(mMenstrual != null && mMenstrual.on_off == mTempMenstrual.on_off)){
                isChanged = false;
            }
        }else{
            if(mMenstrual != null && mMenstrualRemind != null
                    && HealthCareUtil.getInstance().compareAttributes(mMenstrual,mTempMenstrual)
                    && HealthCareUtil.getInstance().compareAttributes(mMenstrualRemind,mTempMenstrualRemind)){
                isChanged = false;
            }
        }
        return isChanged;
    }

    private void showDataChangedDialog(){
        if(mTipsDialog == null) {
            // The listener is bound once; later calls reuse the same dialog.
            mTipsDialog = DialogUtil.showSaveDataTipDialog(mActivity, new DialogUtil.IOnclickListener() {
                @Override
                public void leftButton() {
                    mTipsDialog.dismiss();
                    mActivity.finish();
                }

                @Override
                public void rightButton() {
                    // Saving needs a connection; without one a toast appears and the dialog is not
                    // dismissed here.
                    if(isDeviceConnected()) {
                        commonTitleBarHelper.startRightAnimation();
                        sendData();
                    }else{
                        NormalToast.showToast(mActivity, mRes.getString(R.string.disConnected),1000);
                    }
                }
            });
        }

        mTipsDialog.show();
    }

    private void pressBack(){
        if(checkIsDataChanged()) {
            showDataChangedDialog();
        }else{
            mActivity.finish();
        }
    }

    /**
     * Uses the same switch-only test as checkIsDataChanged, so an unchanged switch finishes
     * without talking to the band. A send always starts with setMenstrual, and the reminder
     * follows from the callback.
     */
    private void sendData() {
        if(mNewMenstrual == null && mNewMenstrualRemind == null){
            if ((mMenstrual == null && mTempMenstrual.on_off == 85)
                    ||(mMenstrual != null && mMenstrual.on_off == mTempMenstrual.on_off)) {
                finish();
            } else{
                BLEManager.setMenstrual(mTempMenstrual);
            }
        }else{
            BLEManager.setMenstrual(mTempMenstrual);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode: 100 carries a Menstrual and 200 a
        // MenstrualRemind. The returned object becomes the working copy, so later toggles edit it
        // directly. Other codes, such as a cancel, keep the current copies.
        switch (resultCode){
            case 100:
                mNewMenstrual = (Menstrual)data.getSerializableExtra("menstrual");
                mTempMenstrual = mNewMenstrual;
                break;
            case 200:
                mNewMenstrualRemind = (MenstrualRemind)data.getSerializableExtra("menstrual_remind");
                mTempMenstrualRemind = mNewMenstrualRemind;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        pressBack();
    }

    @OnClick({R.id.menstrual_set, R.id.remind_set})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.menstrual_set:
                intent = new Intent(mActivity, MenstrualSetActivity.class);
                intent.putExtra("menstrual", mTempMenstrual);
                startActivityForResult(intent, 100);
                break;
            case R.id.remind_set:
                intent = new Intent(mActivity, MenstrualRemindSetActivity.class);
                intent.putExtra("menstrual_remind", mTempMenstrualRemind);
                // The reminder sub-screen also gets the current Menstrual working copy.
                intent.putExtra("menstrual", mTempMenstrual);
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLEManager.unregisterOtherProtocolCallBack(mCallback);
    }

    /**
     * Chains the save: after the Menstrual succeeds the reminder is sent, and after the reminder
     * succeeds the screen closes. A failure at either step closes it as well, with no retry.
     */
    private OtherProtocolCallBack.ICallBack mCallback = new OtherProtocolCallBack.ICallBack() {
        @Override
        public void onSuccess(OtherProtocolCallBack.SettingType settingType) {
            switch (settingType){
                case MENSTRUAL:
                    BLEManager.setMenstrualRemind(mTempMenstrualRemind);
                    break;
                case MENSTRUAL_REMIND:
                    showToast(R.string.set_success);
                    mActivity.finish();
                    break;
            }
        }

        @Override
        public void onFailed(OtherProtocolCallBack.SettingType settingType) {
            showToast(R.string.set_fail);
            mActivity.finish();
        }
    };
}
