package com.vallelia.veryfitpro.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Collapsible chart card of a timeline row. Its height is its content's height times a scale:
 * 1 is fully open, 0 is closed (height 0). openAnimator and closeAnimator animate the scale;
 * setScalePre sets it at once, for rows that are bound again.
 */
public class ScaleView extends FrameLayout {

    private static final long DURATION = 300;
    private float scalePre = 1f;
    private ValueAnimator animator;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops an animation left over from the row this view showed before and returns to fully
     * open, ready for setScalePre.
     */
    public void init() {
        cancelAnimator();
        setScale(1f);
    }

    /**
     * A map snapshot is loaded after the row is bound, so with a map the content height changes
     * later; either way the card is measured again from its content.
     */
    public void isShowMap(boolean showMap) {
        requestLayout();
    }

    public void setScalePre(float scale) {
        cancelAnimator();
        setScale(scale);
    }

    public void openAnimator() {
        animateTo(1f);
    }

    public void closeAnimator() {
        animateTo(0f);
    }

    private void animateTo(float target) {
        cancelAnimator();
        animator = ValueAnimator.ofFloat(scalePre, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> setScale((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void setScale(float scale) {
        scalePre = Math.max(0f, Math.min(1f, scale));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scalePre < 1f) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * scalePre));
        }
    }
}
