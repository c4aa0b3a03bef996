package com.vallelia.veryfitpro.module.device.more;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;
import com.vallelia.veryfitpro.util.LanguageUtil;

import java.util.List;

/**
 * The band's language (More, language row): "follow the phone" and the languages the band
 * supports. The stored choice is the list position, as the More row reads it; the band gets the
 * language code DeviceMorePresenter maps the name to. The choice is kept only once the band took it.
 */
public class LanguageActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_language;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.more_language_setting);
        List<String> languages = LanguageUtil.getLanguageList(this, BleSdkWrapper.getSupportFunctionInfo());
        ListView list = (ListView) findViewById(R.id.list_choice);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, languages));
        int current = share.getLanguage();
        if (current >= 0 && current < languages.size()) {
            list.setItemChecked(current, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            Units units = new DeviceMorePresenter().setLanguageUnit(position, languages.get(position));
            new DeviceSetPresenter().setUnit(units, new IDeviceSetView() {
                @Override
                public void success(Object result) {
                    share.setLangeuage(position);
                    showToast(R.string.set_success);
                    finish();
                }

                @Override
                public void error(Exception e) {
                    showToast(R.string.set_fail);
                }
            });
        });
    }
}
