/*
 * Lets the user pick an image, previews it, asks the band to prepare it, and then transfers the
 * prepared file to the device while showing progress on a dial. The chosen photo comes back
 * through onActivityResult. A 240×240 preview is shown there, and a JSON request naming the source
 * and target paths is sent with custom type 5500. Tapping the sync button starts a file transfer
 * of wallpaperToSetPath. Progress messages go to myhandler, which updates the dial and closes the
 * screen once the transfer nears completion. A blocking dialog that closes the screen appears when
 * there is no network or when base message 304 arrives. onDestroy unregisters the device callback
 * that initData registered.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.coorchice.library.SuperTextView;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.DeviceResponseCommonCallBack;
import com.vallelia.ble.gps.agps.AgpsFileTransConfig;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.MakePhotoBean;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.customview.DialProgressView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.module.NormalToast;

import java.io.UnsupportedEncodingException;

public class SwitchWallpaperActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rl_add_wallpaper)
    public RelativeLayout mRl_add_wallpaper;
    @Bind(R.id.iv_wrist_watch)
    ImageView ivWristWatch;

    /**
     * Created lazily on first use and reused afterwards, so repeated triggers never build a second
     * dialog.
     */
    private Dialog bleEnabledialog;

    /**
     * Charset name used by bytetoString to decode device payloads.
     */
    private final String CHAR_ENCODE = "UTF-8";

    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            // Message type 304 from the base class shows the same blocking dialog as the network
            // check in onResume.
            case 304:
                showBleEnableDialog();
                break;
        }
    }

    private void showBleEnableDialog() {

        if (bleEnabledialog == null) {
            bleEnabledialog = new CommonDialog.Builder(mActivity)
                    .setMessage(R.string.open_blue_or_network_tip)
                    .setMessageTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    .setMessageTextColor(R.color.normal_font_color)
                    .setRightTextColor(R.color.normal_font_color)
                    .setLeftButton(null, null)
                    .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The only button finishes the screen, and the dialog cannot be
                            // cancelled, so the user cannot stay on this screen while the dialog
                            // shows.
                            finish();
                        }
                    }).setCancelable(false).create();
        }
        // Skips show() when the dialog is already visible, so onResume and message 304 firing
        // together open it once.
        if (!bleEnabledialog.isShowing()) {
            bleEnabledialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog comes back if the user returns to the screen while
        // still offline.
        if (!NetUtils.isConnected(this)) {
            showBleEnableDialog();
        }
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_switch_wallpaper;
    }

    @Override
    public void initViews() {
        // Shows the last cached wallpaper; if the file is missing or unreadable, decodeFile
        // returns null and the layout's default image stays.
        Bitmap init_wallPaper = BitmapFactory.decodeFile(CacheHelper.getInstance().getWallPaper().getAbsolutePath());
        if (init_wallPaper != null) {
            show_wallpaper.setImageBitmap(init_wallPaper);
        }
        //屏幕高度小于1980时调整表盘和图片框的上边距
        if (ScreenUtil.getScreenHeight() < 1980) {
            // The casts require both views to sit directly inside a RelativeLayout;
            // setLayoutParams reapplies the edited params so the new margin takes effect.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivWristWatch.getLayoutParams();
            lp.topMargin = ScreenUtil.dip2px(25f);
            ivWristWatch.setLayoutParams(lp);

            RelativeLayout.LayoutParams lpAddWallpaper = (RelativeLayout.LayoutParams) mRl_add_wallpaper.getLayoutParams();
            lpAddWallpaper.topMargin = ScreenUtil.dip2px(20f);
            mRl_add_wallpaper.setLayoutParams(lpAddWallpaper);
        }
    }

    /**
     * Uses getRealSize, so the height includes system bars, measured in pixels.
     */
    private int getScreenHeight() {
        Point outSize = new Point();
        this.getWindowManager().getDefaultDisplay().getRealSize(outSize);
        return outSize.y;

    }

    @Override
    public void initData() {
        // Kept so the anonymous listeners below can pass the activity to the title bar helper.
        mSwitchWallpaperActivity = this;
        commonTitleBarHelper.initLayout(0);
        commonTitleBarHelper.setTitle(R.string.switch_wallpaper);
        // Must exist before onClick or onActivityResult run, since both call it without a null
        // check.
        photoHelper = new PhotoHelper(this);

        BLEManager.registerDeviceResponseCommonCallBack(responseCallBack = new DeviceResponseCommonCallBack.ICallBack() {
            @Override
            public void onCallBackSysEvt(int evt, int service, int requestID, int errCode) {

            }

            @Override
            public void onCallBackJsonData(byte[] bt, int type, int code) {
                // Each of the four listed types is decoded as UTF-8 through bytetoString, but the
                // decoded text is not stored; any other type and every system event fall through
                // with no effect.
                if (type == 301) {
                    bytetoString(bt);
                } else if (type == 117) {
                    bytetoString(bt);
                } else if (type == 300) {
                    bytetoString(bt);
                } else if (type == 5500) {
                    bytetoString(bt);
                }

            }
        });
    }

    /** Registered in initData; dropped here so the SDK holds no closed screen. */
    private DeviceResponseCommonCallBack.ICallBack responseCallBack;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BLEManager.unregisterDeviceResponseCommonCallBack(responseCallBack);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_wallpaper:
                photoHelper.showWallPaperPhotosDaiglog(this);
                break;
            case R.id.stvProgress:
                // Disabling the button before the transfer starts keeps a second tap from starting
                // another one; only onFailed turns it back on.
                mSuperTextView.setClickable(false);
                mDialProgressView.setProgressColor(getResources().getColor(R.color.wallpaper_gray_bg));//设置颜色
                mAgpsFileTransConfig = new AgpsFileTransConfig();
                // Sends the file whose path onActivityResult put in the 5500 request as the save
                // target.
                mAgpsFileTransConfig.filePath = wallpaperToSetPath;
                mAgpsFileTransConfig.listener = new IAGpsTranslateStateListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress) {
                        // Progress is passed to myhandler in arg1, and the view updates happen on
                        // the thread that created the handler, which is the thread that built the
                        // activity.
                        Message message = Message.obtain();
                        message.arg1 = progress;
                        myhandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("更换壁纸", "更换壁纸成功");
                    }

                    @Override
                    public void onFailed(String err) {
                        Log.d("更换壁纸", "更换壁纸失败,返回信息" + err);
                        // Posted to myhandler so the buttons are turned back on from the handler's
                        // thread.
                        myhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSuperTextView.setClickable(true);
                                commonTitleBarHelper.getTitleLayoutLeft(mSwitchWallpaperActivity).setClickable(true);
                                mRl_add_wallpaper.setClickable(true);
                            }
                        });
                    }
                };
                // Stops any running transfer first, so only this one reports to the listener.
                BLEManager.stopTranAgpsFile();
                BLEManager.startTranAgpsFile(mAgpsFileTransConfig);
                // Back navigation and image picking stay off until the handler sees progress of at
                // least 99 or the transfer fails.
                commonTitleBarHelper.getTitleLayoutLeft(mSwitchWallpaperActivity).setClickable(false);
                mRl_add_wallpaper.setClickable(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoHelper decides whether this result holds a picked image; a null return skips the
        // preview and the device request.
        Bitmap bitmap = photoHelper.onActivityResult(requestCode, resultCode, data);//获得原图
        if (bitmap != null) {
            // Scales to exactly 240×240 with filtering, whatever the source aspect ratio.
            Bitmap bitmap240 = Bitmap.createScaledBitmap(bitmap, 240, 240, true);//压缩图
            show_wallpaper.setImageBitmap(bitmap240);
            makePhotoBean = new MakePhotoBean();
            makePhotoBean.setFileName(wallpaperPath);   //砍图使用的图片,固定路径
            makePhotoBean.setSaveFileName(wallpaperToSetPath);//保存到手机端待同步的壁纸
            makePhotoBean.setFormat(format);
            jsonStr = GsonUtil.toJson(makePhotoBean);
            // Type 5500 is one of the types the registered callback listens for.
            BLEManager.sendCustomParaToDevice(5500, jsonStr);

        }
        // Runs even when no image came back, so the dial appears after any return from the picker.
        mDialProgressView.setVisibility(View.VISIBLE);
    }

    public MakePhotoBean makePhotoBean;

    PhotoHelper photoHelper;
    AgpsFileTransConfig mAgpsFileTransConfig;
    @Bind(R.id.iv_show_wallpaper)
    ImageView show_wallpaper;
    @Bind(R.id.wall_dialProgressView)
    DialProgressView mDialProgressView;
    @Bind(R.id.stvProgress)
    SuperTextView mSuperTextView;


    /**
     * Fixed source path given to the device request; wallpaperToSetPath is both the save target in
     * that request and the file the sync button transfers.
     */
    String wallpaperPath = LogPath.APP_ROOT_PATH + "/pic/wallpaper.png";
    String wallpaperToSetPath = LogPath.APP_ROOT_PATH + "/pic/wallpaper_to_set.png";
    private String jsonStr;
    int format = 5;
    SwitchWallpaperActivity mSwitchWallpaperActivity;

    /**
     * Returns the empty string if the charset is rejected; UTF-8 is a standard Java charset, so in
     * practice the decode result is returned.
     */
    public String bytetoString(byte[] b) {
        String str = "";
        try {
            str = new String(b, CHAR_ENCODE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    String mypicPath = LogPath.APP_ROOT_PATH + "/mypic/idooimg9.png";
    int progress = 0;
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            progress = msg.arg1;
            // For example, progress 50 moves the dial to 50 and sets the progress colours, while
            // any value of 99 or more turns it green, re-enables navigation and image picking,
            // shows the toast, and finishes the screen 3000 ms later.
            if (progress < 99) {
                mDialProgressView.setProgress(progress);
                mDialProgressView.setProgressColor(getResources().getColor(R.color.wallpaper_progress_bg));//设置颜色
                mDialProgressView.setStrokeColor(getResources().getColor(R.color.wallpaper_progress_bg));
            } else {

                mDialProgressView.setProgressColor(getResources().getColor(R.color.wallpaper_green_bg));
                commonTitleBarHelper.getTitleLayoutLeft(mSwitchWallpaperActivity).setClickable(true);
                mRl_add_wallpaper.setClickable(true);
                NormalToast.showToast(getApplicationContext(), getString(R.string.sync_wallpaper_success), 5000);
                // postDelayed is called on this same handler, so the finish runs on its thread
                // after the 5000 ms toast has started.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);

            }
        }
    };
}
