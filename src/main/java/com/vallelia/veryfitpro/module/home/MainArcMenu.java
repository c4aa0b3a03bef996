package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * The menu the run tab opens. Of its three entry groups one is shown: the blood-pressure group
 * when the band supports the timeline and blood pressure, the run group when it supports the
 * timeline only, the weight-only group otherwise. Opening slides the group up and fades it in,
 * closing does the reverse; isShown is true from the start of an opening until a closing or
 * clear().
 */
public class MainArcMenu {
    /** Whether the menu is open (MainActivity resets it before opening). */
    public boolean isShown;
    private boolean animating;
    private boolean supportBloodPressure;
    private boolean timeLine = true;
    private RelativeLayout bloodPressureMenu, runMenu, onlyWeight;

    /**
     * Starts closed; the groups arrive later through setViewgroup.
     */
    public void init(Activity activity) {
        isShown = false;
        animating = false;
    }

    public boolean isShown() {
        return isShown;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setSupportBloodBressure(boolean supportBloodPressure) {
        this.supportBloodPressure = supportBloodPressure;
    }

    public void setTimeLine(boolean timeLine) {
        this.timeLine = timeLine;
    }

    public void setViewgroup(RelativeLayout bloodPressureMenu, RelativeLayout runMenu, RelativeLayout onlyWeight) {
        this.bloodPressureMenu = bloodPressureMenu;
        this.runMenu = runMenu;
        this.onlyWeight = onlyWeight;
    }

    private RelativeLayout currentMenu() {
        if (!timeLine) {
            return onlyWeight;
        }
        return supportBloodPressure ? bloodPressureMenu : runMenu;
    }

    public void openMenuAnimation(int durationMillis) {
        RelativeLayout menu = currentMenu();
        isShown = true;
        if (menu == null) {
            return;
        }
        for (RelativeLayout group : new RelativeLayout[]{bloodPressureMenu, runMenu, onlyWeight}) {
            if (group != null) {
                group.setVisibility(group == menu ? View.VISIBLE : View.GONE);
            }
        }
        menu.startAnimation(slide(true, durationMillis));
    }

    public void closeMenuAnimation(int durationMillis) {
        RelativeLayout menu = currentMenu();
        isShown = false;
        if (menu != null) {
            menu.startAnimation(slide(false, durationMillis));
            menu.setVisibility(View.GONE);
        }
    }

    private Animation slide(boolean in, int durationMillis) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, in ? 1 : 0, Animation.RELATIVE_TO_SELF, in ? 0 : 1));
        set.addAnimation(new AlphaAnimation(in ? 0 : 1, in ? 1 : 0));
        set.setDuration(durationMillis);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return set;
    }

    /**
     * Rotation about the view's centre from fromDegrees to toDegrees, kept at its end.
     */
    public Animation getRotateAnimation(float fromDegrees, float toDegrees, long durationMillis, long startOffset) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        rotate.setStartOffset(startOffset);
        rotate.setFillAfter(true);
        return rotate;
    }

    /**
     * Back to closed: no animation left running, the groups reset.
     */
    public void clear() {
        isShown = false;
        animating = false;
        for (RelativeLayout group : new RelativeLayout[]{bloodPressureMenu, runMenu, onlyWeight}) {
            if (group != null) {
                group.clearAnimation();
            }
        }
    }
}
