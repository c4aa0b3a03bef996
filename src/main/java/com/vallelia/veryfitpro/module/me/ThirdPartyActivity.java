/*
 * Links the app to Google Fit and Strava. The Google Fit switch stores its state and posts event
 * 701 when turned on. Tapping the Strava row shows an embedded WebView on the authorization page.
 * When that page navigates to the redirect address, the view hides, StravaModel handles the URL,
 * and the row is redrawn from whether a Strava access token is stored.
 */
package com.vallelia.veryfitpro.module.me;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.strava.StravaModel;
import com.vallelia.veryfitpro.util.EventBusHelper;

/**
 * Third-party platforms. Google Fit: the switch stores "googlefit" (1 on, 0 off) and, turned on,
 * has the home screen connect to Google Fit (message 701). Strava: the row opens Strava's
 * authorisation page; its redirect carries the code that is exchanged for the token the uploads
 * use.
 */
public class ThirdPartyActivity extends BaseActivity {
    private TextView tvStrava;
    private WebView webView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_third_party;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.third_party_title);
        CompoundButton googleFit = findViewById(R.id.third_google_fit);
        // The state is stored as an int: 1 shows the switch on, any other value shows it off.
        googleFit.setChecked((int) SPUtils.get("googlefit", 0) == 1);
        googleFit.setOnCheckedChangeListener((button, checked) -> {
            SPUtils.put("googlefit", checked ? 1 : 0);
            // Turning the switch off only stores 0; no event is posted.
            if (checked) {
                EventBusHelper.post(701);
            }
        });
        tvStrava = findViewById(R.id.third_strava);
        webView = findViewById(R.id.third_web);
        // JavaScript is turned on for the authorization page loaded in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the redirect URL is intercepted. Returning true keeps the WebView from
                // loading it, and any other page loads normally.
                if (url.startsWith(StravaModel.REDIRECT_URI)) {
                    webView.setVisibility(View.GONE);
                    // The label is redrawn through runOnUiThread because the completion callback
                    // is not assumed to run on the main thread.
                    StravaModel.getStravaCode(url, () -> runOnUiThread(() -> showStrava()));
                    return true;
                }
                return false;
            }
        });
        tvStrava.setOnClickListener(v -> {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(StravaModel.URL_STRAVA);
        });
        showStrava();
    }

    private void showStrava() {
        // The exchange can finish while the screen is closing; in that case the label is left
        // alone.
        if (isFinishing()) {
            return;
        }
        // Any non-empty stored token counts as connected.
        boolean connected = !TextUtils.isEmpty((String) SPUtils.get("strava_access_token", ""));
        tvStrava.setText(connected ? R.string.third_strava_connected : R.string.third_strava_connect);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open authorization page, and only leaves the screen when no page is
        // showing.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
