/*
 * Permission step in device binding, opened through startActivity with the device address in an
 * intent extra. initData reads that address, sets up the title bar and makes the button open the
 * system settings page for this app. On every resume it checks READ_CONTACTS and READ_PHONE_STATE.
 * When the check passes, it opens PersonInfoActivity, turns on the call, QQ, message and Wx notice
 * switches, stores the address as the temporary bind address and closes itself.
 */
package com.vallelia.veryfitpro.module.bind;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.data.database.bean.NoticeOnOff;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;

public class PermissionsSettingActivity extends BaseActivity {
    @Bind(R.id.permission_set)
    Button permissionSet;

    private Activity activity;
    private Resources res;
    private String mDeviceAddr;
    /**
     * Intent extra key. startActivity writes the address under it and initData reads it back, so
     * both sides must use this same constant.
     */
    private static final String DEVICE_MAC = "mDeviceAddr";

    /**
     * Static launcher that packs the device address into the intent so callers don't need to know
     * the extra key.
     */
    public static void startActivity(Activity activity,String mDeviceAddr){
        Intent intent = new Intent(activity, PermissionsSettingActivity.class);
        intent.putExtra(DEVICE_MAC,mDeviceAddr);
        activity.startActivity(intent);
    }

    private boolean isNotificationEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_permissionsseting;
    }


    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        // This is null if the screen was opened without the extra. The value is only kept here so
        // onResume can store it.
        mDeviceAddr = getIntent().getStringExtra(DEVICE_MAC);
        CommonTitleBarUtil.addTitleLeftAndMid(
                activity,
                0,
                res.getString(R.string.add_device),
                null);
        CommonTitleBarUtil.setTitleLayoutAllBackground(activity,res.getDrawable(R.drawable.scan_device_bg));

        initListener();
    }


    private void initListener() {
        /*
          进入权限设置
         */
        permissionSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's details page in system settings, where the user can grant the
                // permissions by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a "package:" URI from this app's package name, which tells the settings
                // screen which app to show.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Request code 0 is not checked here. The permission check runs again in onResume
                // when the user comes back from settings.
                startActivityForResult(intent,0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check sits in onResume, so it runs on first display and again after each return
        // from the settings page.
        if(checkSelfPermission(Manifest.permission.READ_CONTACTS,Manifest.permission.READ_PHONE_STATE)){

            // The app moves on to PersonInfoActivity and closes this screen once both
            // permissions pass, whether notification access is enabled or not. Otherwise the
            // user stays here.
            Intent intent = new Intent(this, PersonInfoActivity.class);
            startActivity(intent);
            // All four notice switches are turned on and saved before the bind address is stored
            // and the screen closes.
            NoticeOnOff noticeOnOff = new NoticeOnOff();
            noticeOnOff.setCallonOff(true);
            noticeOnOff.setQQonOff(true);
            noticeOnOff.setMsgonOff(true);
            noticeOnOff.setWxonOff(true);
            ProSpDeviceManager.setNoticeOff(noticeOnOff);
            share.setBindDeviceAddrTemp(mDeviceAddr);
            // Closing this screen means pressing back in PersonInfoActivity does not return to the
            // permission step.
            finish();
        }
    }
}
