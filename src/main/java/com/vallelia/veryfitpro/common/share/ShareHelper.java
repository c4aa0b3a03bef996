/*
 * Captures the screen, several views combined, or a map plus overlay views into one PNG at the
 * static path, then hands that file to a ShareSDK platform picked by an integer type code. Each
 * capture method deletes the old file, clears isShotComplete and saves the new bitmap in a
 * background task that sets the flag when it is done. onShareSelect checks connectivity and calls
 * share, which polls isShotComplete for up to SHOT_TIME_OUT before it builds the platform
 * parameters, so a capture should already be running when a target is picked. Platform results
 * come back through PlatformActionListenerAdapter to this object's OnShareListener methods, which
 * set a result code in UIAutoTest and show toasts.
 */
package com.vallelia.veryfitpro.common.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.flickr.Flickr;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.line.Line;
import cn.sharesdk.linkedin.LinkedIn;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.FileUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMap;
import com.vallelia.veryfitpro.common.map.MapScreenShotCallback;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.HashMap;

/**
 * Serves both as the handler for the user's choice of target (OnShareSelectListener) and as the
 * receiver of that share's outcome (OnShareListener), so one instance carries a share from capture
 * to result.
 */
public class ShareHelper implements OnShareSelectListener, OnShareListener {

    /**
     * Used only as the title of the WeChat and Moments shares; those set their text to a literal
     * instead.
     */
    private final static String SHARE_TITLE = "Sample Band";
    private final static String SHARE_TEXT = "Sample Band";

    /**
     * Type codes 1 to 13 arrive in onShareSelect and are carried by the adapter back into onError,
     * onComplete and onCancel. The same code picks the platform in share and the toast in the
     * result methods.
     */
    public final static int SHARE_TYEP_TWITTER = 1;
    public final static int SHARE_TYEP_FACEBOOK = 2;
    public final static int SHARE_TYEP_WHATSAPP = 3;
    public final static int SHARE_TYEP_INSTAGRAM = 4;
    public final static int SHARE_TYEP_LINKEDIN = 5;
    public final static int SHARE_TYEP_FLICKR = 6;
    public final static int SHARE_TYEP_EMAIL = 7;
    public final static int SHARE_TYEP_WECHAT = 8;
    public final static int SHARE_TYEP_QQ = 9;
    public final static int SHARE_TYEP_FIRENDS = 10;
    public final static int SHARE_TYEP_KAKAOTALK = 11;
    public final static int SHARE_TYEP_LINE = 12;
    public final static int SHARE_TYEP_VK = 13;

    /**
     * Static and public, so every instance and every capture method writes to this same file, and
     * a new capture replaces the previous image.
     */
    public static String path = Constants.APP_ROOT_PATH + "/s_share.png";
    /**
     * Upper bound on share's wait for isShotComplete. It is compared against the elapsed value
     * from TimeUtil.completTime.
     */
    private static final int SHOT_TIME_OUT = 3000;
    /**
     * Volatile because the background save sets it while share's polling loop reads it on another
     * thread. It becomes true only after saveBitmap has returned.
     */
    volatile boolean isShotComplete = false;
    /**
     * Keeps captures from overlapping. It is set before capture starts and cleared only in the
     * background after the save, and while it is true the capture methods return without doing
     * anything.
     */
    volatile boolean isShoting = false;

    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shot() {
        if (!isShoting) {
            isShoting = true;
            // The old file goes before the new image is made, because every capture targets the
            // same path.
            FileUtil.deleteFile(path);
            // Clearing the flag here means a share started now waits for this capture and cannot
            // act on the flag left by an earlier one.
            isShotComplete = false;
            // The bitmap is taken before the task starts, so only writing the file runs in
            // doInBackground.
            final Bitmap bitmap = ScreenUtil.takeScreenShot(activity);
            new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                @Override
                public Object doInBackground(String... params) {
                    BitmapUtil.saveBitmap(bitmap, path);
                    // Completion is flagged before isShoting is released. By the time another
                    // capture can begin, share already sees this one as finished.
                    isShotComplete = true;
                    isShoting = false;
                    return null;
                }
            }).execute("");
        }
    }

    /**
     * Same save pattern as shot, but the image is the container and the given views combined by
     * ScreenUtil.getTotleScreenShot.
     */
    public void shotLongScreen(final ViewGroup viewContainer, final View... views) {
        if (!isShoting) {
            isShoting = true;
            FileUtil.deleteFile(path);
            isShotComplete = false;
            final Bitmap bitmap = ScreenUtil.getTotleScreenShot(viewContainer, views);
            new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                @Override
                public Object doInBackground(String... params) {
                    BitmapUtil.saveBitmap(bitmap, path);
                    isShotComplete = true;
                    isShoting = false;
                    return null;
                }
            }).execute("");
        }
    }

    /**
     * Variant of the method above that also passes a background resource id to ScreenUtil for the
     * combined image.
     */
    public void shotLongScreen(final ViewGroup viewContainer, final int bgRes, final View... views) {
        if (!isShoting) {
            isShoting = true;
            FileUtil.deleteFile(path);
            isShotComplete = false;
            final Bitmap bitmap = ScreenUtil.getTotleScreenShot(viewContainer, bgRes, views);
            new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                @Override
                public Object doInBackground(String... params) {
                    BitmapUtil.saveBitmap(bitmap, path);
                    isShotComplete = true;
                    isShoting = false;
                    return null;
                }
            }).execute("");
        }
    }

    /**
     * The map bitmap arrives later through the map's screenshot callback, so the combining and
     * saving happen inside that callback. isShoting stays true from this call until the save ends,
     * and repeat calls made while the map is still responding are ignored.
     */
    public void shotWithMapView(final BaseMap baseMap, final ViewGroup viewContainer, final boolean isScreeH, final View... views) {
        if (!isShoting) {
            isShoting = true;
            FileUtil.deleteFile(path);
            isShotComplete = false;
            baseMap.onMapScreenShot(new MapScreenShotCallback() {
                @Override
                public void shotComplet(Bitmap bitmap) {
                    // The map bitmap is merged with the container, the map view and the extra
                    // views. isScreeH is passed through unchanged to BitmapUtil.
                    final Bitmap bitmaptemp = BitmapUtil.getMapAndViewScreenShot(bitmap, viewContainer, baseMap.getMapView(), isScreeH, views);
                    new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                        @Override
                        public Object doInBackground(String... params) {
                            BitmapUtil.saveBitmap(bitmaptemp, path);
                            isShotComplete = true;
                            isShoting = false;
                            return null;
                        }
                    }).execute("");
                }
            });

        }
    }

    /**
     * Same flow as shotWithMapView; the only difference is that
     * BitmapUtil.getMapAndViewScreenShot2 does the merging.
     */
    public void shotWithMapView2(final BaseMap baseMap, final ViewGroup viewContainer, final boolean isScreeH, final View... views) {
        if (!isShoting) {
            isShoting = true;
            FileUtil.deleteFile(path);
            isShotComplete = false;
            baseMap.onMapScreenShot(new MapScreenShotCallback() {
                @Override
                public void shotComplet(Bitmap bitmap) {
                    final Bitmap bitmaptemp = BitmapUtil.getMapAndViewScreenShot2(bitmap, viewContainer, baseMap.getMapView(), isScreeH, views);
                    new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
                        @Override
                        public Object doInBackground(String... params) {
                            BitmapUtil.saveBitmap(bitmaptemp, path);
                            isShotComplete = true;
                            isShoting = false;
                            return null;
                        }
                    }).execute("");
                }
            });

        }
    }

    /**
     * Draws the given views into one bitmap on the calling thread, then saves it in the
     * background. Unlike the other capture methods it neither checks nor sets isShoting.
     */
    public void getViewScreenShot(Activity activity, int marginTop, int diffH, View... views) {
        int matrixHeight = 0;
        FileUtil.deleteFile(path);
        isShotComplete = false;
        // The output width is the first view's width. views must hold at least one element.
        final int h = views[0].getWidth();
        DebugLog.d("height:" + h);
        // The height is the sum of all view heights minus the status bar height. For example,
        // views 800 and 400 tall with a 60 px status bar give a bitmap 1140 px high.
        for (int i = 0; i < views.length; i++) {
            matrixHeight += views[i].getHeight();
        }
        DebugLog.d("h:" + matrixHeight);
        matrixHeight -= ScreenUtil.getStatusBarHeight(activity.getResources());
        final Bitmap screenBitmap = Bitmap.createBitmap(h, matrixHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            // A ListView is always drawn at marginTop rather than at its own top, shifted up by
            // the status bar height like the other views.
            if (view instanceof ListView) {
                // Each view is made visible and its drawing cache switched on before
                // getDrawingCache is read for the draw.
                view.setVisibility(View.VISIBLE);
                view.setDrawingCacheEnabled(true);
                // For a ListView the draw is skipped when the cache is null; the other branch
                // draws without this check.
                if (view.getDrawingCache() != null) {
                    canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), (marginTop - ScreenUtil.getStatusBarHeight(activity.getResources())), null);
                }
            } else {
                view.setVisibility(View.VISIBLE);
                view.setDrawingCacheEnabled(true);
                // Both branches draw at the view's own left and top, with the top moved up by the
                // status bar height to match the reduced bitmap height.
                if (i == 0) {
                    canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), (view.getTop() - ScreenUtil.getStatusBarHeight(activity.getResources())), null);
                } else {
                    canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), (view.getTop() - ScreenUtil.getStatusBarHeight(activity.getResources())), null);
                }
            }
        }

        // Only isShotComplete is set after the save, since this method never set isShoting.
        new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public Object doInBackground(String... params) {
                BitmapUtil.saveBitmap(screenBitmap, path);
                isShotComplete = true;
                return null;
            }
        }).execute("");
    }

    /**
     * Blocks the calling thread, polling every 100 ms, until the capture is saved or the timeout
     * passes. It then sends the file at path to the chosen platform.
     */
    private void share(int tpye) {
        Platform platform = ShareSDK.getPlatform(Twitter.NAME);
        Platform.ShareParams sp = null;
        // The adapter keeps the type code, so result callbacks can show the toast for this
        // platform.
        PlatformActionListener paListener = new PlatformActionListenerAdapter(this, tpye);
        // wait for the screenshot to be saved before sharing it
        TimeUtil.startTime();
        // The loop ends when the flag turns true or the elapsed time passes SHOT_TIME_OUT. After a
        // timeout sharing goes ahead with whatever file is at path at that moment.
        while (!isShotComplete) {
            try {
                Thread.sleep(100);
                DebugLog.d("还在截屏中 isShotComplete:" + isShotComplete);
                if (TimeUtil.completTime() > SHOT_TIME_OUT) {//超过3秒
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Each case replaces the default Twitter platform with its own and creates the parameters,
        // adding share type, title or address where that platform is given them.
        switch (tpye) {
            case SHARE_TYEP_TWITTER:
                platform = ShareSDK.getPlatform(Twitter.NAME);
                sp = new Twitter.ShareParams();
                break;

            case SHARE_TYEP_FACEBOOK:
                platform = ShareSDK.getPlatform(Facebook.NAME);
                sp = new Facebook.ShareParams();
                break;

            case SHARE_TYEP_WHATSAPP:
                platform = ShareSDK.getPlatform(WhatsApp.NAME);
                sp = new Platform.ShareParams();
                break;

            case SHARE_TYEP_INSTAGRAM:
                platform = ShareSDK.getPlatform(Instagram.NAME);
                sp = new Platform.ShareParams();
                break;

            case SHARE_TYEP_LINKEDIN:
                platform = ShareSDK.getPlatform(LinkedIn.NAME);
                sp = new Platform.ShareParams();
                // LinkedIn and Flickr are told explicitly that the share is an image.
                sp.setShareType(Platform.SHARE_IMAGE);
                break;
            case SHARE_TYEP_FLICKR:
                platform = ShareSDK.getPlatform(Flickr.NAME);
                sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                break;

            case SHARE_TYEP_EMAIL:
                platform = ShareSDK.getPlatform(Email.NAME);
                sp = new Platform.ShareParams();
                sp.setAddress("share@mail.example");
                break;
            case SHARE_TYEP_WECHAT:
                // WeChat gets a title and text besides the image, with its share type set to
                // image.
                platform = ShareSDK.getPlatform(Wechat.NAME);
                sp = new Platform.ShareParams();
                sp.setTitle(SHARE_TITLE);
                sp.setText("text");
                sp.setShareType(Wechat.SHARE_IMAGE);
                break;

            case SHARE_TYEP_QQ:
                platform = ShareSDK.getPlatform(QQ.NAME);
                sp = new Platform.ShareParams();
                break;
            case SHARE_TYEP_FIRENDS:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                sp = new Platform.ShareParams();
                sp.setTitle(SHARE_TITLE);
                sp.setText("text");
                sp.setShareType(4);
                break;

            case SHARE_TYEP_LINE:
                platform = ShareSDK.getPlatform(Line.NAME);
                sp = new Platform.ShareParams();
                break;

            case SHARE_TYEP_VK:
                platform = ShareSDK.getPlatform(VKontakte.NAME);
                sp = new Platform.ShareParams();
                break;
            default:
                break;
        }
        // Every platform gets the same captured image file; the listener is attached before share
        // is called so no result is missed.
        sp.setImagePath(path);
        platform.setPlatformActionListener(paListener);
        platform.share(sp);
    }

    @Override
    public void onShareSelect(int shareType) {
        if (NetUtils.isConnected(activity)) {
            share(shareType);
        } else {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    // 分享进入第三方完成进入回调
    static class PlatformActionListenerAdapter implements PlatformActionListener {
        /**
         * The listener receives forwarded results and may be null, in which case each callback
         * only logs and sets UI_CODE.
         */
        OnShareListener listener;
        int type;

        public PlatformActionListenerAdapter(OnShareListener listener, int type) {
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // The message is read from the throwable in the log line before the result is
            // forwarded.
            LogUtil.d("shareTo  " + type + "--------------------onError" + throwable.getMessage());
            // Errors and cancels both record 202 and completion records 201, the same values set
            // by the outer result methods.
            UIAutoTest.UI_CODE = 202;
            if (listener != null) {
                listener.onError(type);
            }
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            LogUtil.d("shareTo " + type + "--------------------onComplete");
            UIAutoTest.UI_CODE = 201;
            if (listener != null) {
                listener.onComplete(type);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            LogUtil.d("shareTo " + type + "--------------------onCancel");
            UIAutoTest.UI_CODE = 202;
            if (listener != null) {
                listener.onCancel(type);
            }
        }
    }

    @Override
    public void onCancel() {
        UIAutoTest.UI_CODE = 202;
    }

    // 分享第三方之后的回调
    @Override
    public void onError(int shareType) {
        UIAutoTest.UI_CODE = 202;
        // WeChat and Moments share one error message. LINE, VK and any other code fall to the
        // generic failure toast.
        switch (shareType) {
            case SHARE_TYEP_TWITTER:
                ToastUtil.showToast(R.string.share_error_twitter);
                break;

            case SHARE_TYEP_FACEBOOK:
                ToastUtil.showToast(R.string.share_error_facebook);
                break;

            case SHARE_TYEP_WHATSAPP:
                ToastUtil.showToast(R.string.share_error_whatsapp);
                break;

            case SHARE_TYEP_INSTAGRAM:
                ToastUtil.showToast(R.string.share_error_instagram);
                break;

            case SHARE_TYEP_LINKEDIN:
                ToastUtil.showToast(R.string.share_error_linkedin);
                break;

            case SHARE_TYEP_FLICKR:
                ToastUtil.showToast(R.string.share_error_flickr);
                break;
            case SHARE_TYEP_EMAIL:
                ToastUtil.showToast(R.string.share_error_email);
                break;
            case SHARE_TYEP_WECHAT:
            case SHARE_TYEP_FIRENDS:
                ToastUtil.showToast(R.string.share_error_wechat);
                break;
            case SHARE_TYEP_QQ:
                ToastUtil.showToast(R.string.share_error_qq);
                break;
            default:
                ToastUtil.showToast(R.string.share_failed);
                break;
        }

    }

    @Override
    public void onComplete(int shareType) {
        UIAutoTest.UI_CODE = 201;
        // Only Twitter, Facebook, LinkedIn, Flickr and VK show a success toast; other types only
        // set UI_CODE.
        switch (shareType) {
            case SHARE_TYEP_TWITTER:
                ToastUtil.showToast(R.string.share_success_twitter);
                break;

            case SHARE_TYEP_FACEBOOK:
                ToastUtil.showToast(R.string.share_success_facebook);
                break;

            case SHARE_TYEP_LINKEDIN:
                ToastUtil.showToast(R.string.share_success_linkedin);
                break;
            case SHARE_TYEP_FLICKR:
                ToastUtil.showToast(R.string.share_success_flickr);
                break;

            case SHARE_TYEP_VK:
                ToastUtil.showToast(R.string.share_success);
                break;

        }
    }

    @Override
    public void onCancel(int shareType) {
        // Cancelling a share records 202 without showing a toast for any type.
        UIAutoTest.UI_CODE = 202;
    }
}
