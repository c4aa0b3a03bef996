package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.bind.WebViewActivity;

/**
 * Product help: the FAQ, the band connection help, the user agreement and the privacy policy,
 * each opened in the web page screen.
 */
public class ProductHelpActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_product_help;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.help_title);
        findViewById(R.id.help_faq).setOnClickListener(v -> WebViewActivity.startActivity(this, 4));
        findViewById(R.id.help_connection).setOnClickListener(v -> WebViewActivity.startActivity(this, 3));
        findViewById(R.id.help_agreement).setOnClickListener(v -> WebViewActivity.startActivity(this, 1));
        findViewById(R.id.help_privacy).setOnClickListener(v -> WebViewActivity.startActivity(this, 2));
    }
}
