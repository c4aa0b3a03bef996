/*
 * Shows the app version, with a new-version mark while GlobalParas.has_new_version_app is set. A
 * tap on the version runs an update check and redraws the label. A separate row opens LogActivity.
 */
package com.vallelia.veryfitpro.module.me;

import android.widget.TextView;

import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.util.UpgradeAppVersionUtil;

/**
 * System settings: the app's version, with a check for a newer one (offered in the update
 * dialog), and the log sending screen.
 */
public class SysSettingsActivity extends BaseActivity {
    private final UpgradeAppVersionUtil upgradeAppVersionUtil = new UpgradeAppVersionUtil();
    private TextView tvVersion;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sys_settings;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.sys_settings_title);
        tvVersion = findViewById(R.id.sys_version);
        showVersion();
        // updateView redraws the label whatever hasUpdate says, because showVersion reads the
        // global flag rather than this argument.
        tvVersion.setOnClickListener(v -> upgradeAppVersionUtil.checkAppVersion(this, new UpgradeAppVersionUtil.IAppUpdateCallBack() {
            @Override
            public void updateView(boolean hasUpdate) {
                showVersion();
            }

            @Override
            public void noUpdate() {
                showToast(R.string.latest_version);
            }
        }, false, false));
        findViewById(R.id.sys_send_log).setOnClickListener(v -> startActivity(LogActivity.class));
    }

    private void showVersion() {
        String version = getString(R.string.sys_version, AppUtil.getVersionName(this));
        // The mark comes from the global flag alone, not from the result of this screen's own
        // check.
        if (GlobalParas.has_new_version_app) {
            version += " " + getString(R.string.sys_new_version);
        }
        tvVersion.setText(version);
    }
}
