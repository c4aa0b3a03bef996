/*
 * alarms is the model and times is its display copy backing the adapter. refresh rebuilds times
 * and re-applies each row's check from on_off, so a row's position is always its alarm's index.
 * Edits stay in memory until save sends the whole alarms list through the presenter. Success
 * closes the screen; an error stops the title bar animation so the user can try again.
 */
package com.vallelia.veryfitpro.module.device;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.dialog.TimePickerDialog;
import com.vallelia.veryfitpro.module.me.DeviceSetPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The band's alarms: a checked row is an alarm that is on. Tapping a row switches it, a long
 * press deletes it, and "add" sets a new one (up to the band's alarm count). The whole list is
 * sent on save.
 */
public class AlarmListActivity extends BaseActivity<DeviceSetPresenter> {

    /**
     * Loaded from LocalDataManager; edits change only this list until saved.
     */
    private final List<Alarm> alarms = new ArrayList<>();
    /**
     * One formatted time per alarm at the same index, rebuilt only by refresh.
     */
    private final List<String> times = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private String[] amPm;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_alarm_list;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.dev_alarm).setRightAnimation(v ->
                mPersenter.setAlarm(alarms, new IDeviceSetView() {
                    @Override
                    public void success(Object result) {
                        showToast(R.string.set_success);
                        finish();
                    }

                    @Override
                    public void error(Exception e) {
                        commonTitleBarHelper.closeAnimation();
                        showToast(R.string.set_fail);
                    }
                }), true, true);
        // AM/PM labels handed to TimeUtil.timeFormatter for the 12-hour display.
        amPm = new String[]{getString(R.string.am), getString(R.string.pm)};
        listView = (ListView) findViewById(R.id.list_alarm);
        // Multiple choice lets each row keep its own checked state, which mirrors that alarm's
        // on_off.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, times);
        listView.setAdapter(adapter);

        // Nothing stored leaves the list empty.
        List<Alarm> stored = LocalDataManager.getAlarm();
        if (stored != null) {
            alarms.addAll(stored);
        }
        refresh();

        // The ListView toggles the row's check before calling this listener, so isItemChecked
        // already gives the new state.
        listView.setOnItemClickListener((parent, view, position, id) ->
                alarms.get(position).setOn_off(listView.isItemChecked(position)));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Removing shifts every later index, so refresh rebuilds the texts and check states to
            // keep rows and alarms aligned.
            alarms.remove(position);
            refresh();
            return true;
        });
        findViewById(R.id.btn_add_alarm).setOnClickListener(v -> addAlarm());
    }

    private void addAlarm() {
        // The cap comes from the band's function info: with alarmCount 5 and five alarms, the
        // toast shows and no picker opens.
        if (alarms.size() >= BleSdkWrapper.getSupportFunctionInfo().alarmCount) {
            showToast(R.string.dev_alarm_full);
            return;
        }
        TimePickerDialog dialog = new TimePickerDialog(this);
        dialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int min) {
                dialog.dismiss();
                Alarm alarm = new Alarm();
                alarm.setHour(hour);
                alarm.setMinute(min);
                alarm.setOn_off(true);
                alarms.add(alarm);
                refresh();
            }
        });
        dialog.show();
    }

    private void refresh() {
        times.clear();
        for (Alarm alarm : alarms) {
            times.add(TimeUtil.timeFormatter(alarm.getHour(), alarm.getMinute(), TimeUtil.is24Hour(), amPm));
        }
        adapter.notifyDataSetChanged();
        // Old checks are cleared first, because after a removal they would land on shifted rows.
        listView.clearChoices();
        for (int i = 0; i < alarms.size(); i++) {
            listView.setItemChecked(i, alarms.get(i).getOn_off());
        }
    }
}
