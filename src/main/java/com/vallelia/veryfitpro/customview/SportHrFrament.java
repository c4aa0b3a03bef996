/*
 * Shows the heart-rate zone results for one workout: the average rate, and for each zone the
 * minutes spent there as a formatted time label and a progress bar. Each constructor inflates the
 * layout into the frame and binds the fields through the generated ViewBinder. It then shows or
 * hides the hot and no-oxygen rows, depending on five-zone mode. Callers push values through
 * setAvgHr and setMinData, and detaching unbinds, which nulls every view field.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.util.FunctionHelper;

public class SportHrFrament extends FrameLayout {
    /**
     * These fields are package-private so that the generated SportHrFrament$$ViewBinder in the
     * same package can assign them directly.
     */
    @Bind(R.id.histroyRecordHrChartView)
    HistroyRecordHrChartView chartView;
    @Bind(R.id.pb_hot)
    ProgressBar  pb_hot;
    @Bind(R.id.pb_fat_burn)
    ProgressBar  pb_fat_burn;
    @Bind(R.id.pb_oxgen)
    ProgressBar  pb_oxgen;
    @Bind(R.id.pb_no_oxgen)
    ProgressBar  pb_no_oxgen;
    @Bind(R.id.pb_limit)
    ProgressBar  pb_limit;
    @Bind(R.id.ll_hot)
    View ll_hot;
    @Bind(R.id.ll_no_oxgen)
    View ll_no_oxgen;
    @Bind(R.id.avg_hr_tv)
    TextView     tvAvgHr;
    @Bind(R.id.tv_hot)
    TextView     tv_hot;
    @Bind(R.id.tv_fat_burn)
    TextView     tv_fat_burn;
    @Bind(R.id.tv_oxgen)
    TextView     tv_oxgen;
    @Bind(R.id.tv_no_oxgen)
    TextView     tv_no_oxgen;
    @Bind(R.id.tv_limit)
    TextView     tv_limit;
    /**
     * MAX_VALUE holds the bar scale computed by the last setMinData call.
     */
    private int fatMins,aerobicMins,limitMins,MAX_VALUE;

    public SportHrFrament(@NonNull Context context) {
        super(context);
        init();
    }

    public SportHrFrament(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SportHrFrament(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Inflation must come before bind, because binding looks the ids up among the children
        // that this call adds.
        inflate(getContext(), R.layout.layout_sport_detail_hr, this);
        ButterKnife.bind(this);
        // Row visibility is decided only here, at construction, so a later change in five-zone
        // mode does not show on an existing frame.
        ll_hot.setVisibility(FunctionHelper.isFiveHrInterval()?VISIBLE:GONE);
        ll_no_oxgen.setVisibility(FunctionHelper.isFiveHrInterval()?VISIBLE:GONE);

    }

    public void setAvgHr(String avgHr) {
        tvAvgHr.setText(avgHr);
    }


    /**
     * All five bars share one scale: the largest of limit, aerobic and fat minutes, and in five-zone
     * mode also of hot and no-oxygen minutes. Example: limit
     * 5, aerobic 12 and fat 8 give 12, so the aerobic bar is full and the fat bar shows 8 of 12.
     * The labels are always updated.
     */
    public void setMinData(int limitMins,int aerobicMins,int fatMins,int onOxgenMins,int hotMins) {
        MAX_VALUE = limitMins>aerobicMins?limitMins:aerobicMins;
        MAX_VALUE = MAX_VALUE>fatMins?MAX_VALUE:fatMins;
        if (FunctionHelper.isFiveHrInterval()) MAX_VALUE = Math.max(MAX_VALUE, Math.max(hotMins, onOxgenMins));
        tv_fat_burn.setText(SportDataHelper.fomatDuration(fatMins));
        tv_limit.setText(SportDataHelper.fomatDuration(limitMins));
        tv_oxgen.setText(SportDataHelper.fomatDuration(aerobicMins));
        tv_hot.setText(SportDataHelper.fomatDuration(hotMins));
        tv_no_oxgen.setText(SportDataHelper.fomatDuration(onOxgenMins));
        // When every counted minute value is 0, the bars keep their previous max and progress, and
        // no bar gets a zero maximum.
        if(MAX_VALUE!=0) {
            pb_hot.setMax(MAX_VALUE);
            pb_hot.setProgress(hotMins);
            pb_fat_burn.setMax(MAX_VALUE);
            pb_fat_burn.setProgress(fatMins);
            pb_oxgen.setMax(MAX_VALUE);
            pb_oxgen.setProgress(aerobicMins);
            pb_no_oxgen.setMax(MAX_VALUE);
            pb_no_oxgen.setProgress(onOxgenMins);
            pb_limit.setMax(MAX_VALUE);
            pb_limit.setProgress(limitMins);
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Binding happens only in the constructors, so after detaching the fields stay null even
        // if the view is attached again; setAvgHr and setMinData need the view not yet detached.
        ButterKnife.unbind(this);
    }
}
