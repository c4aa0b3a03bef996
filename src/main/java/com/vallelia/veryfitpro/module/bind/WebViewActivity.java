/*
 * Shows one of four HTML pages, chosen by an integer type extra, in a WebView with a progress bar
 * and a tap-to-reload layout. initData enables JavaScript and DOM storage, picks the cache mode
 * from connectivity and sets the title. It then builds the page URL from the type and the app's
 * language code and loads it. initTypeAndTitle must run before initUrl, because initUrl formats
 * with the mType and mClassify it sets. The WebViewClient toggles the progress bar and reload
 * layout, and onClick reloads the same URL.
 */
package com.vallelia.veryfitpro.module.bind;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.util.LanguageUtil;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private final String BASE_URL = com.id.app.comm.lib.http.AbstractHttpManager.BASE_URL;
    private static final String BASE_LOCAL_URL = "file:///android_asset/";
    private static final String TYPE_KEY = "type";
    private int mType;
    /**
     * Both templates take the page name and the language code. initUrl replaces url with its
     * formatted value, so formatting happens once and later reloads reuse the result; for example,
     * h5/privacyPolicy with code 3 gives BASE_URL followed by h5/privacyPolicy_3.html.
     */
    private String url = BASE_URL+"%s_%d.html";
    private String local_Url = BASE_LOCAL_URL+"%s_%d.html";

    private WebViewActivity activity;
    private Resources res;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.layout_reload)
    LinearLayout mLayoutReload;
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;
    @Bind(R.id.layout_parent)
    LinearLayout layoutParent;
    private String mClassify;


    /**
     *
     * @param mActivity
     * @param type  1, user agreement
     *             2, privacy policy
     *             3, connection help (local)
     *             4, FAQ
     */
    public static void startActivity(Activity mActivity,int type){
        // The type is read back in initTypeAndTitle, which falls back to 1 when the extra is
        // absent.
        Intent intent = new Intent(mActivity,WebViewActivity.class);
        intent.putExtra(TYPE_KEY,type);
        mActivity.startActivity(intent);
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setDomStorageEnabled(true);
        //让WebView适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        //加载缓存
        if (NetUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        CommonTitleBarUtil.setTitleLayoutAllBackground(activity,res.getDrawable(R.drawable.scan_device_bg));
        String title = initTypeAndTitle();
        CommonTitleBarUtil.addTitleLeftAndMid(activity,0,title,null);

        initUrl();

        progressbar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
        initEvent();
    }

    @Nullable
    private String initTypeAndTitle() {
        // Types outside 1 to 4 leave the title empty and mClassify null.
        mType = getIntent().getIntExtra(TYPE_KEY, 1);
        String title = "";
        switch (mType){
            case 1:
                title = res.getString(R.string.privacy_policy);
                mClassify = "h5/userAgreement";
                break;
            case 2:
                title = res.getString(R.string.privacy_policy2);
                mClassify = "h5/privacyPolicy";
                break;
            case 3:
                title = res.getString(R.string.help);
                mClassify = "connectProblem";
                break;
            case 4:
                title = res.getString(R.string.mine_faq);
                mClassify = "h5/problem";
                break;
            default:break;
        }
        return title;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_web_view;
    }

    private void initUrl() {
        // Type 3 loads from app assets, and any code above 2 except 15 and 16 becomes 2, so code 5
        // gives connectProblem_2.html. Type 4 uses the code unchanged, and every other type maps
        // codes above 16 to 2.
        int code = LanguageUtil.getLanguageCode();
        if(3==mType){
            if (code>2&&code!=15&&code!=16){
                code = 2;
            }
            url = String.format(local_Url,mClassify,code);


        }else if(4==mType){

            url = String.format(url,mClassify,code);
        }else {
            if (code>16){
                code = 2;
            }
            url = String.format(url,mClassify,code);
        }
    }


    public void initEvent() {
        mLayoutReload.setOnClickListener(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Callbacks may arrive after the activity is destroyed, so views are touched only
                // while it is alive.
                if (!isDestroyed()){
                    progressbar.setVisibility(View.VISIBLE);
                    mLayoutReload.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isDestroyed()){
                    progressbar.setVisibility(View.GONE);
                }
            }

            // Only a main-frame failure shows the reload layout; a failed sub-resource such as an
            // image does not.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!isDestroyed()) {
                    if (request.isForMainFrame()) {
                        // Show the reload layout when the main page fails
                        if(mLayoutReload!=null){
                            mLayoutReload.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below api 23 the request-based callback is not delivered
                if (!isDestroyed()) {
                    // This overload acts only below API 23, leaving newer versions to the
                    // request-based overload above.
                    if (Build.VERSION.SDK_INT < 23) {
                        mLayoutReload.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registered only on the reload layout. It reloads the already formatted url, and
     * onPageStarted hides the layout again.
     */
    @Override
    public void onClick(View v) {
        mWebView.loadUrl(url);
    }

}
