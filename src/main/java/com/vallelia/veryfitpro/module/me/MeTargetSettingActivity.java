/*
 * Edits today's step and sleep goals. initData fills the fields from the goal stored for today,
 * with sleep shown in hours. save validates the input and writes the goal dated today. It then
 * copies the same two values onto the band's goal object, which is sent now or queued for the next
 * connection.
 */
package com.vallelia.veryfitpro.module.me;

import android.widget.EditText;

import com.id.app.comm.lib.utils.DateUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.module.home.MainDataHelper;

import java.util.Date;

/**
 * The daily step and sleep goals. Saving stores them as today's goal (the home and statistics
 * tabs read it from there) and gives them to the band, at once when it is connected, otherwise
 * on its next connection.
 */
public class MeTargetSettingActivity extends BaseActivity {
    private EditText etSteps, etSleep;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_me_target_setting;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.target_title);
        etSteps = findViewById(R.id.target_steps);
        etSleep = findViewById(R.id.target_sleep);
        ProDailyGoal goal = MainDataHelper.getGoal(new Date());
        etSteps.setText(String.valueOf(goal.getStep()));
        // Sleep is stored in minutes but edited in hours: 450 minutes shows as 7.5.
        etSleep.setText(String.valueOf(goal.getSleep() / 60f));
        findViewById(R.id.target_save).setOnClickListener(v -> save());
    }

    private void save() {
        int steps;
        int sleepMinutes;
        try {
            steps = Integer.parseInt(getEditTextStr(etSteps));
            // Hours are converted to minutes and rounded: 7.5 gives 450, and 7.51 gives 451 (450.6
            // rounded).
            sleepMinutes = Math.round(Float.parseFloat(getEditTextStr(etSleep)) * 60);
        } catch (NumberFormatException e) {
            // Input that cannot be parsed, including a number too large for an int, becomes 0. The
            // range check below then rejects it with the same message as a zero value.
            steps = sleepMinutes = 0;
        }
        // Steps only need to be positive. Sleep must be from 1 to 1440 minutes (24 hours)
        // inclusive.
        if (steps <= 0 || sleepMinutes <= 0 || sleepMinutes > 24 * 60) {
            showToast(R.string.target_invalid);
            return;
        }
        int[] today = DateUtil.todayYearMonthDay();
        // The goal's date fields are set to today before saving, so the stored goal carries
        // today's date.
        ProDailyGoal dailyGoal = MainDataHelper.getGoal(new Date());
        dailyGoal.setYear(today[0]);
        dailyGoal.setMonth(today[1]);
        dailyGoal.setDay(today[2]);
        dailyGoal.setStep(steps);
        dailyGoal.setSleep(sleepMinutes);
        ProHealthDataManager.addOrUpdateProDailyGoal(dailyGoal);

        // This starts from the band's last known goal so its other fields are kept; only steps and
        // sleep are overwritten.
        Goal goal = LocalDataManager.getGoal();
        if (goal == null) {
            goal = new Goal();
        }
        goal.sport_step = steps;
        goal.sleep_time = sleepMinutes;
        if (BleSdkWrapper.isConnected()) {
            BLEManager.setGoal(goal);
        } else {
            BLEManager.setGoalPending(goal);
        }
        showToast(R.string.set_success);
        finish();
    }
}
