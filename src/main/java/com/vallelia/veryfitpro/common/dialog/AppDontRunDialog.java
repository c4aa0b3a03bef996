/*
 * Builds a cancelable CommonDialog with a title and a grey message and with its buttons hidden, so
 * the user dismisses it by cancelling it.
 */
package com.vallelia.veryfitpro.common.dialog;

import android.app.Activity;
import android.view.View;

import com.vallelia.veryfitpro.R;

public class AppDontRunDialog {

    public CommonDialog create(Activity mContext) {
        CommonDialog dialog = new CommonDialog.Builder(mContext)
                .setCancelable(true)
                .setTitle(R.string.dialog_app_dont_run_title)
                .setMessage(R.string.dialog_app_dont_run_msg)
                .setButtomVisiable(View.GONE)
                .setMessageTextColor(R.color.tips_grey_color)
                .create();

        return dialog;
    }
}
