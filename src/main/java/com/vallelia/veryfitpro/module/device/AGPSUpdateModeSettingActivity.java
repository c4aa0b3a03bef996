package com.vallelia.veryfitpro.module.device;

import android.widget.ListView;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.module.device.adapter.LevelAdapter;

import java.util.Arrays;

/**
 * How the band's AGPS data is updated: automatically after each sync (0) or only when asked on
 * the device page (1). Kept in SP "agps_update_mode", which UpdateAgpsUtil and DevicePresenter read.
 */
public class AGPSUpdateModeSettingActivity extends BaseActivity {

    private int mode;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_agps_update_mode_setting;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.dev_agps_update_mode).setRightAnimation(v -> {
            SPUtils.put("agps_update_mode", mode);
            showToast(R.string.set_success);
            finish();
        }, true, true);
        mode = (int) SPUtils.get("agps_update_mode", 0);
        LevelAdapter adapter = new LevelAdapter(this, Arrays.asList(getResources().getStringArray(R.array.auto_or_manual_array)));
        ListView listView = (ListView) findViewById(R.id.list_agps_mode);
        listView.setAdapter(adapter);
        adapter.setSelectedPosition(mode);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mode = position;
            adapter.setSelectedPosition(position);
        });
    }
}
