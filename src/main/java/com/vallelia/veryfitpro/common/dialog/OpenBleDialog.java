/*
 * Builds a CommonDialog that cannot be cancelled and asks the user to turn Bluetooth on, with a
 * grey cancel button on the left and a blue confirm button on the right. Each button passes its
 * click to the caller's listener when one is given, and confirm first asks BleHelper to enable
 * Bluetooth.
 */
package com.vallelia.veryfitpro.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleHelper;

public class OpenBleDialog {
    public CommonDialog create(Activity mContext, DialogInterface.OnClickListener sureListener, DialogInterface.OnClickListener cancelListener) {
        CommonDialog dialog = new CommonDialog.Builder(mContext)
                .setCancelable(false)
                .setMessage(R.string.open_bluetools_to_connect_to_the_device)
                .setMessageTextColor(R.color.tips_grey_color)
                .setLeftTextColor(R.color.tips_grey_color)
                .setRightTextColor(R.color.tips_blue_color)
                .setLeftButton(R.string.cancel, (dialog1, which) -> {
                    // Either listener may be null; the click is then not passed on.
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog1, which);
                    }
                }).setRightButton(R.string.sure, (dialog12, which) -> {
                    // This phone model needs the activity to enable Bluetooth
                    if ("vivo V3Max A".equals(AppUtil.getPhoneModel())) {
                        BleHelper.openBLE(mContext);
                    } else {
                        if (BleHelper.openBLE()) {

                        }
                    }
                    // The sure listener runs after the enable request is made, whichever branch
                    // ran.
                    if (sureListener != null) {
                        sureListener.onClick(dialog12, which);
                    }
                }).create();

        return dialog;
    }
}
