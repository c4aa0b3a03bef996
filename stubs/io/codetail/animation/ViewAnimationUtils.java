package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for the CircularReveal 2.x library's ViewAnimationUtils: hands on to the framework's
 * android.view.ViewAnimationUtils.createCircularReveal (available since API 21).
 */
public class ViewAnimationUtils {
    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
