/*
 * Progress widget that inflates a layout holding a bar view, a text view and a background view,
 * binds them in init and unbinds them on detach. Callers set text and colors directly. setProgress
 * clamps a value to 0–100, skips repeats and resizes the bar by rewriting its layout width.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.R;

/**
 * 自定义进度控件
 */
public class DialProgressView extends FrameLayout {
    @Bind(R.id.stvProgress)
    SuperTextView stvProgress;

    @Bind(R.id.tvProgress)
    TextView tvProgress;

    @Bind(R.id.stv_bg)
    SuperTextView tvBg;
    private int minWid;
    int maxBarWidth;


    /**
     * Starts at -1 so the first call passes the repeat check for any clamped value; both
     * setProgress overloads share it, so repeating a value also skips their text updates.
     */
    int mProgress = -1;

    public DialProgressView(@NonNull Context context) {
        super(context);
        init();
    }

    public DialProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    void init() {
        View.inflate(getContext(), R.layout.layout_dial_progress, this);
        ButterKnife.bind(this);
    }

    public void setText(CharSequence charSequence) {
        tvProgress.setText(charSequence);
    }

    public void setText(@StringRes int resId) {
        tvProgress.setText(resId);
    }

    public void setTextColor(@ColorInt int color) {
        tvProgress.setTextColor(color);
    }

    public void setProgressColor(@ColorInt int color) {
        stvProgress.setSolid(color);
    }

    public void setStrokeColor(@ColorInt int color) {
        // The stroke width comes from the s2 dimension and is set again on every call.
        tvBg.setStrokeWidth(getResources().getDimension(R.dimen.s2));
        tvBg.setStrokeColor(color);

    }


    public void setProgressVisiable(int visibility) {
        stvProgress.setVisibility(visibility);
    }

    public void setProgress(int progress) {
        // Clamps to 0–100, e.g. 150 becomes 100 and -5 becomes 0.
        progress = Math.min(100, Math.max(0, progress));
        if (mProgress == progress) {
            return;
        }
        mProgress = progress;
        // Each change resets the label to the syncing string in black, overriding any earlier
        // setText or setTextColor.
        tvProgress.setText(R.string.sync_wallpaper_ing);
        tvProgress.setTextColor(getResources().getColor(R.color.black));

        ViewGroup.LayoutParams params = stvProgress.getLayoutParams();
        // Example: a 600 px wide view gives maxBarWidth 500; with minWid 0 and progress 37 the bar
        // is 0.37·500 = 185 px, with the +0.5 rounding to the nearest pixel.
        maxBarWidth = getWidth() - 100;
        float percentValue = ((progress / 100f) * (maxBarWidth - minWid));
        params.width = minWid + (int) (percentValue + 0.5);
        LogUtil.d("progress:" + progress + ",width:" + params.width);
        stvProgress.setLayoutParams(params);
    }


    public void setProgress(String text, int progress) {
        progress = Math.min(100, Math.max(0, progress));
        if (mProgress == progress) {
            return;
        }
        mProgress = progress;
        // Null or empty text keeps the current label; this overload scales against the full width
        // rather than the width minus 100.
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }

        ViewGroup.LayoutParams params = stvProgress.getLayoutParams();
        float percentValue = ((progress / 100f) * (getWidth() - minWid));
        params.width = minWid + (int) (percentValue + 0.5);
        stvProgress.setLayoutParams(params);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }
}
