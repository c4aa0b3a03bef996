// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.id.app.comm.lib.IdoApp;

/** Screen size, density conversions and screenshots. */
public class ScreenUtil {
    /** The activity display's metrics once initScreen ran, else the application's. */
    private static DisplayMetrics metrics;

    private static DisplayMetrics dm() {
        return metrics != null ? metrics : IdoApp.getAppContext().getResources().getDisplayMetrics();
    }

    public static void initScreen(Activity activity) {
        DisplayMetrics m = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(m);
        metrics = m;
    }

    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return dm().widthPixels;
    }

    public static int getScreenHeight(android.content.Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight() {
        return dm().heightPixels;
    }

    public static int getScreenW() {
        return dm().widthPixels;
    }

    public static int getScreenH() {
        return dm().heightPixels;
    }

    public static float getScreenDensity() {
        return dm().density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * dm().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** With a translucent navigation bar, pads the view's bottom by the bar's height so content stays clear. */
    public static void setNavigationBar(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        int flags = activity.getWindow().getAttributes().flags;
        if (view != null && (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), getNavigationBarHeight(activity));
        }
    }

    /** The activity's window as drawn now. */
    public static Bitmap takeScreenShot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The visible views stacked top to bottom at the container's width (a long screenshot). */
    public static Bitmap getTotleScreenShot(ViewGroup container, View... views) {
        return stack(container, null, views);
    }

    /** As above on a background colour (callers pass the resolved colour). */
    public static Bitmap getTotleScreenShot(ViewGroup container, int bgColor, View... views) {
        return stack(container, bgColor, views);
    }

    private static Bitmap stack(ViewGroup container, Integer bgColor, View... views) {
        int height = 0;
        for (View v : views) if (v.getVisibility() == View.VISIBLE) height += v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (bgColor != null) canvas.drawColor(bgColor);
        int top = 0;
        for (View v : views) {
            if (v.getVisibility() != View.VISIBLE) continue;
            canvas.save();
            canvas.translate(v.getLeft(), top);
            v.draw(canvas);
            canvas.restore();
            top += v.getHeight();
        }
        return bitmap;
    }
}
