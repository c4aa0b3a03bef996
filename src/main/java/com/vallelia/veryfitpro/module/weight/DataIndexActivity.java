/*
 * Builds one multi-line text from the intent extras of a weighing and shows it in a single
 * TextView. Weight, unit and gender are read as number extras and the other values as strings. Any
 * missing string extra shows as "--".
 */
package com.vallelia.veryfitpro.module.weight;

import android.content.Intent;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

/**
 * The body indexes of one weighing, from the extras: bmi, bodyFat, visceralFat, bodyWater,
 * protein, bone (text), weight (float, in the unit given by "unit") and gender (1 male).
 */
public class DataIndexActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_data_index;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.data_index_title);
        Intent in = getIntent();
        // A missing unit defaults to 1, which WeightDataHelper labels as kg.
        int unit = in.getIntExtra("unit", 1);
        String unitStr = WeightDataHelper.getWeightUnitStr(unit);
        String[] sexes = getResources().getStringArray(R.array.unit_sex);
        int gender = in.getIntExtra("gender", 1);
        // Gender is a 1-based index into unit_sex: 1 shows sexes[0] and 2 shows sexes[1], while 0
        // or a value past the array shows "--". A missing weight shows as "0.0", and bone is
        // labeled with the same unit as the weight.
        String text = getString(R.string.data_index_weight) + ": " + String.format("%.1f", in.getFloatExtra("weight", 0f)) + " " + unitStr
                + "\n" + getString(R.string.data_index_gender) + ": " + (gender >= 1 && gender <= sexes.length ? sexes[gender - 1] : "--")
                + "\nBMI: " + value(in, "bmi")
                + "\n" + getString(R.string.data_index_body_fat) + ": " + value(in, "bodyFat") + " %"
                + "\n" + getString(R.string.data_index_visceral_fat) + ": " + value(in, "visceralFat")
                + "\n" + getString(R.string.data_index_body_water) + ": " + value(in, "bodyWater") + " %"
                + "\n" + getString(R.string.data_index_protein) + ": " + value(in, "protein") + " %"
                + "\n" + getString(R.string.data_index_bone) + ": " + value(in, "bone") + " " + unitStr;
        ((TextView) findViewById(R.id.tv_index)).setText(text);
    }

    /**
     * getStringExtra gives null for an absent key, and that is shown as "--".
     */
    private static String value(Intent in, String key) {
        String v = in.getStringExtra(key);
        return v == null ? "--" : v;
    }
}
