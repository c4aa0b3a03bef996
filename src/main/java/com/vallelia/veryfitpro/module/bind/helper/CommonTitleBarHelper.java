package com.vallelia.veryfitpro.module.bind.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * Drives the title bar a screen includes (layout_common_title_bar: layout_parent holding
 * layout_left, layout_mid and layout_right). The left part goes back by default; the right part
 * shows an image or a save text and, while a save runs, a spinner. Screens without a title bar get
 * a helper that finds no views and is not used.
 */
public class CommonTitleBarHelper {
    private final Activity activity;
    private final View right;
    private final TextView title;
    private final ImageView rightImg;
    private final TextView rightText;
    private final View rightProgress;
    private View shownBeforeAnimation;

    public CommonTitleBarHelper(Activity activity) {
        this.activity = activity;
        right = activity.findViewById(R.id.layout_right);
        title = (TextView) activity.findViewById(R.id.title_center);
        rightImg = (ImageView) activity.findViewById(R.id.title_right_img);
        rightText = (TextView) activity.findViewById(R.id.title_right_text);
        rightProgress = activity.findViewById(R.id.title_right_progress);
        View left = activity.findViewById(R.id.layout_left);
        if (left != null) {
            left.setOnClickListener(v -> activity.onBackPressed());
        }
    }

    /** 1: bar with a right part; 0: back and title only. */
    public CommonTitleBarHelper initLayout(int type) {
        right.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonTitleBarHelper setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public CommonTitleBarHelper setTitle(String text) {
        title.setText(text);
        return this;
    }

    public CommonTitleBarHelper setRightImg(int drawableRes) {
        rightImg.setImageResource(drawableRes);
        rightImg.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        return this;
    }

    public CommonTitleBarHelper setRightOnClick(View.OnClickListener listener) {
        right.setOnClickListener(listener);
        return this;
    }

    /**
     * A save action on the right: showSave shows the save text; a click runs listener, starting
     * the spinner first when animateOnClick.
     */
    public CommonTitleBarHelper setRightAnimation(View.OnClickListener listener, boolean showSave, boolean animateOnClick) {
        rightText.setVisibility(showSave ? View.VISIBLE : View.GONE);
        right.setOnClickListener(v -> {
            if (animateOnClick) {
                startRightAnimation();
            }
            listener.onClick(v);
        });
        return this;
    }

    public CommonTitleBarHelper setLeftOnClick(View.OnClickListener listener) {
        activity.findViewById(R.id.layout_left).setOnClickListener(listener);
        return this;
    }

    /** Shows the spinner in place of the right image/text and blocks further clicks. */
    public void startRightAnimation() {
        if (rightProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        shownBeforeAnimation = rightImg.getVisibility() == View.VISIBLE ? rightImg
                : rightText.getVisibility() == View.VISIBLE ? rightText : null;
        if (shownBeforeAnimation != null) {
            shownBeforeAnimation.setVisibility(View.GONE);
        }
        rightProgress.setVisibility(View.VISIBLE);
        right.setEnabled(false);
    }

    /** Ends the spinner and brings the right image/text back. */
    public void closeAnimation() {
        rightProgress.setVisibility(View.GONE);
        if (shownBeforeAnimation != null) {
            shownBeforeAnimation.setVisibility(View.VISIBLE);
            shownBeforeAnimation = null;
        }
        right.setEnabled(true);
    }

    public View getTitleLayoutAll(Activity activity) {
        return activity.findViewById(R.id.layout_parent);
    }

    public View getTitleLayoutLeft(Activity activity) {
        return activity.findViewById(R.id.layout_left);
    }

    public void setTitleLayoutAllBgcolor(Activity activity, int color) {
        getTitleLayoutAll(activity).setBackgroundColor(color);
    }
}
