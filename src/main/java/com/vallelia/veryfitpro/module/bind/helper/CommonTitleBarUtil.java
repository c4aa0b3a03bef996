package com.vallelia.veryfitpro.module.bind.helper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * One-call setup of a screen's title bar (layout_common_title_bar).
 */
public class CommonTitleBarUtil {

    public static void setTitleLayoutAllBackground(Activity activity, Drawable background) {
        activity.findViewById(R.id.layout_parent).setBackground(background);
    }

    /**
     * Left part (leftImgRes 0 keeps the default back text, otherwise that image) and the title.
     * A left click runs onLeftClick, or closes the screen when it is null.
     */
    public static void addTitleLeftAndMid(Activity activity, int leftImgRes, String title, View.OnClickListener onLeftClick) {
        if (leftImgRes != 0) {
            ImageView img = (ImageView) activity.findViewById(R.id.title_left_img);
            img.setImageResource(leftImgRes);
            img.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.title_left_text).setVisibility(View.GONE);
        }
        ((TextView) activity.findViewById(R.id.title_center)).setText(title);
        activity.findViewById(R.id.layout_left).setOnClickListener(
                onLeftClick != null ? onLeftClick : v -> activity.finish());
    }
}
