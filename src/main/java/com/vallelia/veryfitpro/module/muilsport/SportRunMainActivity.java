/*
 * Shows the outdoor sports as radio buttons, where the checked button picks a sport type code.
 * Every check change and every resume asks SportMainPresenter for that type's totals, which come
 * back through getSportMainData as one text line. The start button, when Util.isEnableRun allows
 * it, opens SportRunActivity with the checked type and its name string.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.SportMainData;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.util.UnitUtil;
import com.vallelia.veryfitpro.util.Util;

/**
 * The outdoor sports with a track (arc menu, path sport): outdoor run, walk or ride, the totals of
 * the chosen one, and the start of a new one on the run screen.
 */
public class SportRunMainActivity extends BaseActivity<SportMainPresenter> implements ISportMainView {
    /**
     * Codes 50 and 52 are also the ones SportRunPresenter's calorie estimate treats as ride and
     * walk.
     */
    private static final int OUTDOOR_RUN = 48, OUTDOOR_BIKE = 50, OUTDOOR_WALK = 52;

    private RadioGroup rgSport;
    private TextView tvTotals;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_run_main;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.sport_run_main_title);
        rgSport = (RadioGroup) findViewById(R.id.rg_outdoor_sport);
        tvTotals = (TextView) findViewById(R.id.tv_sport_totals);
        rgSport.check(R.id.rb_outdoor_run);
        rgSport.setOnCheckedChangeListener((group, checkedId) -> mPersenter.getSportMainDataBySportType(sportType()));
        findViewById(R.id.btn_start_run).setOnClickListener(v -> {
            if (Util.isEnableRun(this)) {
                int type = sportType();
                // The name follows the type, with outdoor run as the fallback; no image resource
                // is passed (0).
                int name = type == OUTDOOR_BIKE ? R.string.sport_bike_outdoor : type == OUTDOOR_WALK ? R.string.sport_walk_outdoor
                        : R.string.sport_run_outdoor;
                SportRunBaseActivity.startActivity(this, SportRunActivity.class, new SportTypeBean(name, 0, type));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finished run counts at once.
        mPersenter.getSportMainDataBySportType(sportType());
    }

    private int sportType() {
        int checked = rgSport.getCheckedRadioButtonId();
        // Any other id, including none checked, counts as the outdoor run.
        return checked == R.id.rb_outdoor_bike ? OUTDOOR_BIKE : checked == R.id.rb_outdoor_walk ? OUTDOOR_WALK : OUTDOOR_RUN;
    }

    @Override
    public void getSportMainData(SportMainData data) {
        // The arguments must follow the order the totals format string expects: count, distance,
        // unit text, calories, average speed.
        tvTotals.setText(getString(R.string.sport_run_totals, data.totalCount, data.totalDistance, UnitUtil.getUnitStr(),
                data.totalCalorie, data.avSpeed));
    }
}
