package com.vallelia.veryfitpro.module.device.more;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

/**
 * The band's shortcut (More, shortcut row). The band's SDK offers no shortcut setting, so the
 * screen shows its title and a line saying the shortcut is used on the band.
 */
public class ShortCutActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_short_cut;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.short_cut_title);
    }
}
