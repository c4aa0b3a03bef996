package com.vallelia.veryfitpro.module.bind;

import android.view.View;
import android.widget.CheckBox;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;

/**
 * First-start guide and user agreement. Opened by WelcomeActivity on the first start, or with the
 * extra agreed_user_agreement = true when only the agreement is still to be accepted (the guide
 * text is then left out). Accepting stores agreed_user_agreement and ends the first start
 * (first_start_app = false), so the next start goes straight home, and opens the home screen.
 */
public class WelcomeGuideActivity extends BaseActivity {
    public static final String EXTRA_AGREEMENT_ONLY = "agreed_user_agreement";

    @Override
    public int getLayoutResID() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.guide_title);
        if (getIntent().getBooleanExtra(EXTRA_AGREEMENT_ONLY, false)) {
            findViewById(R.id.guide_text).setVisibility(View.GONE);
        }
        CheckBox agree = findViewById(R.id.guide_agree);
        View start = findViewById(R.id.guide_start);
        start.setEnabled(agree.isChecked());
        agree.setOnCheckedChangeListener((button, checked) -> start.setEnabled(checked));
        findViewById(R.id.guide_user_agreement).setOnClickListener(v -> WebViewActivity.startActivity(this, 1));
        findViewById(R.id.guide_privacy).setOnClickListener(v -> WebViewActivity.startActivity(this, 2));
        start.setOnClickListener(v -> {
            SPUtils.put("agreed_user_agreement", true);
            SPUtils.put("first_start_app", false);
            startActivityAndSelfFinish(MainActivity.class);
        });
    }
}
