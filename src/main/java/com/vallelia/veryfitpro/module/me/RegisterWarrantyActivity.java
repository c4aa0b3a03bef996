/*
 * Shows a warranty registration web page in a WebView and lets the page take or pick a photo.
 * initData sets the title bar, configures the WebView (scripts, storage, cache, clients), asks for
 * camera permission and loads the scanner page, then attaches the reload button and the page-load
 * callbacks. The same page is loaded again when permission is granted and when the reload layout
 * is tapped. When the page asks for a file, SyskaWebChromeClient opens a PhotoUtils prompt and
 * stores the page's callback in static PhotoUtils fields. onActivityResult later reads those
 * fields, delivers a file Uri or null, and clears them. Back presses walk the web history before
 * closing the screen.
 */
package com.vallelia.veryfitpro.module.me;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.util.PhotoUtils;

import java.io.File;

public class RegisterWarrantyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These three fields are filled by the ViewBinder and must not be private, since it assigns
     * them directly.
     */
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.layout_reload)
    LinearLayout mLayoutReload;

    private WebSettings mWebSettings;

    private RegisterWarrantyActivity activity;
    private Resources res;
    /**
     * Request code for the camera permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x110;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_webview_register_warranty;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        CommonTitleBarUtil.setTitleLayoutAllBackground(activity, res.getDrawable(R.drawable.scan_device_bg));
        CommonTitleBarUtil.addTitleLeftAndMid(activity, 0, getString(R.string.register_warranty), null);

        progressbar.setVisibility(View.VISIBLE);
        // initWebView must run before initEvent, since both configure mWebView and initEvent's
        // listeners touch views set up here.
        initWebView();

        initEvent();

        AndroidBug5497Workaround.assistActivity(this);
    }

    private void initWebView() {
        mWebSettings = mWebView.getSettings();
        // Scripts are needed for the scanner page.
        mWebSettings.setJavaScriptEnabled(true);

        /** 不允许本地文件页面跨域访问 */
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);


        // The mixed-content mode and third-party cookie calls exist only from API 21, hence the
        // guard.
        if(Build.VERSION.SDK_INT >= 21){
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 让ＷeｂＶｉｅｗ在Ｈｔｔｐｓ页面中只加载Ｈｔｔｐ的图片等内容，不加载Ｈｔｔｐ脚本
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        // Asking for the camera while the page loads lets the page use it later; the permission
        // result reloads the page.
        initPermissionForCamera(this);

        //支持本地缓存
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);

        //设置用户是否可以缩放
        mWebSettings.setSupportZoom(false);

        //是否可以访问文件
        mWebSettings.setAllowFileAccess(true);
        //是否可以访问内容
        mWebSettings.setAllowContentAccess(true);

        String cacheDirPath = this.getFilesDir().getAbsolutePath()+"cache/";
        //缓存数据的存储地址
        mWebSettings.setAppCachePath(cacheDirPath);
        //设置缓存大小
        mWebSettings.setAppCacheMaxSize(20*1024*1024);
        //开启缓存功能
        mWebSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached content under normal HTTP cache rules and fetches from the
        // network otherwise.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setWebViewClient(new SyskaWebViewClient());
        mWebView.setWebChromeClient(new SyskaWebChromeClient(new PhotoUtils(this)));
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        mWebView.loadUrl("https://warranty.example/#!/scanner");
    }


    /**
     * 处理是否为Ｃａｍｅｒａ权限
     *
     */
    private void initPermissionForCamera(Context context) {
        // Only the camera permission is checked; a grant already held skips the request.
        int flagCamera = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        if (flagCamera != PackageManager.PERMISSION_GRANTED) {
            // The context must be an Activity for this cast, and it is always this activity.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // An empty grantResults array means the request was interrupted, so it is handled
                // like a denial and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reloads the page so it runs again with camera access.
                    mWebView.loadUrl("https://warranty.example/#!/scanner");
                } else {
                    Toast.makeText(this, R.string.without_photo_auth, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void initEvent() {
        // The reload layout is the only view using this listener, so onClick needs no id check.
        mLayoutReload.setOnClickListener(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Callbacks may arrive after the activity is destroyed, so views are left alone
                // then.
                if (isDestroyed()) return;
                progressbar.setVisibility(View.VISIBLE);
                // A new page load hides any earlier error layout and shows progress.
                mLayoutReload.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isDestroyed()) return;
                progressbar.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (isDestroyed()) return;
                // Only a failed main page shows the reload layout; failures of images or scripts
                // inside the page are ignored.
                if (request.isForMainFrame()) {
                    if (mLayoutReload != null) {
                        mLayoutReload.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isDestroyed()) return;
                // From API 23 the request-based overload handles errors, so this older one acts
                // only below it and the layout is not set twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    mLayoutReload.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reloads the scanner page from the start rather than the current URL.
        mWebView.loadUrl("https://warranty.example/#!/scanner");
    }

    /**
     * Routes the page's file requests to PhotoUtils. Older single-Uri callbacks go into
     * mFilePathCallback4 and the Uri[] callback into mFilePathCallback, where the result methods
     * below find them.
     */
    private class SyskaWebChromeClient extends WebChromeClient {

        private PhotoUtils photoUtils;

        /**
         * The Constructor of SyskaWebChromeClient.
         */
        private SyskaWebChromeClient(PhotoUtils photoUtils) {
            this.photoUtils = photoUtils;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // The one-argument form opens the file manager directly, while the other forms show
            // the PhotoUtils prompt.
            photoUtils.openFileManager();
            PhotoUtils.mFilePathCallback4 = uploadMsg;
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            photoUtils.promptDialog();
            PhotoUtils.mFilePathCallback4 = uploadMsg;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            photoUtils.promptDialog();
            PhotoUtils.mFilePathCallback4 = uploadMsg;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            photoUtils.promptDialog();
            PhotoUtils.mFilePathCallback = filePathCallback;
            // Returning true tells the WebView that the callback will be answered later, which
            // onActivityResult or cancelFilePathCallback then does.
            return true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes from PhotoUtils pick the handler; code 275 only releases any waiting
        // callback with null.
        switch (requestCode) {
            case PhotoUtils.REQUEST_TAKE_PHOTO:
                takePhotoResult(resultCode);
                break;
            case PhotoUtils.REQUEST_PICK_PHOTO:
            case PhotoUtils.REQUEST_PICK_FILE:
                pickPhotoResult(resultCode, data);
                break;
            case 275:
                cancelFilePathCallback();
                break;
        }
    }

    /**
     * The Uri[] callback is checked before the single-Uri one. On success the photo saved at
     * PhotoUtils.photoPath is sent as a file Uri; otherwise null is sent and that callback is
     * cleared.
     */
    private void takePhotoResult(int resultCode) {
        if (PhotoUtils.mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                String photoPath = PhotoUtils.photoPath;

                Uri photoUri = Uri.fromFile(new File(photoPath));

                PhotoUtils.mFilePathCallback.onReceiveValue(new Uri[]{photoUri});
            } else {
                PhotoUtils.mFilePathCallback.onReceiveValue(null);
                PhotoUtils.mFilePathCallback = null;
            }
        } else if (PhotoUtils.mFilePathCallback4 != null) {
            if (resultCode == RESULT_OK) {
                String photoPath = PhotoUtils.photoPath;

                Uri photoUri = Uri.fromFile(new File(photoPath));

                PhotoUtils.mFilePathCallback4.onReceiveValue(photoUri);
            } else {
                PhotoUtils.mFilePathCallback4.onReceiveValue(null);
                PhotoUtils.mFilePathCallback4 = null;
            }
        }
    }

    private void pickPhotoResult(int resultCode, Intent data) {
        if (PhotoUtils.mFilePathCallback != null) {
            // The Uri is null when there is no result intent or the result was not RESULT_OK, and
            // that null skips the path lookup.
            Uri imageUri = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            String photoPath = imageUri == null ? null : GetPathFromUri4kitkat.getPath(this, imageUri);
            // A Uri that GetPathFromUri4kitkat.getPath cannot resolve is handled like a cancel, so
            // the page gets null.
            if (photoPath != null) {
                Uri photoUri = Uri.fromFile(new File(photoPath));

                PhotoUtils.mFilePathCallback.onReceiveValue(new Uri[]{photoUri});
                // The picked file's path becomes the shared PhotoUtils.photoPath.
                PhotoUtils.photoPath=photoPath;
            } else {
                PhotoUtils.mFilePathCallback.onReceiveValue(null);
                PhotoUtils.mFilePathCallback = null;
            }
        } else if (PhotoUtils.mFilePathCallback4 != null) {
            // Same handling for the single-Uri callback, which receives one Uri instead of an
            // array.
            Uri imageUri = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            String photoPath = imageUri == null ? null : GetPathFromUri4kitkat.getPath(this, imageUri);
            if (photoPath != null) {
                Uri photoUri = Uri.fromFile(new File(photoPath));

                PhotoUtils.mFilePathCallback4.onReceiveValue(photoUri);
            } else {
                PhotoUtils.mFilePathCallback4.onReceiveValue(null);
                PhotoUtils.mFilePathCallback4 = null;
            }
        }
    }

    /**
     * Unlike the result handlers, this checks mFilePathCallback4 first and answers at most one
     * callback with null, then clears it.
     */
    private void cancelFilePathCallback() {
        if (PhotoUtils.mFilePathCallback4 != null) {
            PhotoUtils.mFilePathCallback4.onReceiveValue(null);
            PhotoUtils.mFilePathCallback4 = null;
        } else if (PhotoUtils.mFilePathCallback != null) {
            PhotoUtils.mFilePathCallback.onReceiveValue(null);
            PhotoUtils.mFilePathCallback = null;
        }
    }


    private class SyskaWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // The request-based form does the same from API 21.
            mWebView.loadUrl(String.valueOf(webResourceRequest.getUrl()));
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The page is not shown on a certificate error, and no error layout appears.
            sslErrorHandler.cancel();//证书无效时停止加载
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if ((keyCode == KeyEvent.KEYCODE_BACK)) { // 按下的如果是BACK
            // Back moves through the page history first, and the event counts as handled.
            if (mWebView.canGoBack()) {  //返回上一页面
                mWebView.goBack();
                return true;
            } else {//结束
                // With no history left the activity finishes, and the key event still passes to
                // super.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
