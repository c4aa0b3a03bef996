package com.vallelia.veryfitpro.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's picker dialogs: owns a title-less Dialog whose content the subclass sets,
 * and listens to clicks on the subclass's buttons.
 */
public class BaseDialog implements View.OnClickListener {
    protected Context mContext;
    protected Dialog dialog;

    public BaseDialog(Context context) {
        mContext = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Puts the dialog at the bottom of the screen, full width. */
    protected void setDialogLocation(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
