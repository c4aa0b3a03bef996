package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SharePreferenceUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Seven round day buttons, starting on the saved week start day ("WEEK_START_INDEX": 0 Saturday,
 * 1 Sunday, otherwise Monday). Tapping a day ticks or unticks it, and the listener receives all
 * seven ticks in picker order. initAndSetDefault takes the weeks in their stored order and places
 * them with the inverse of the reordering RemindWalkActivity applies to the listener's array, so
 * a day ticked and saved comes back on the same button.
 */
public class WeekDayCheck extends LinearLayout {

    public interface OnChangeLinstener {
        void onChange(boolean[] newRepetitions);
    }

    private final boolean[] checked = new boolean[7];
    private final TextView[] days = new TextView[7];
    private OnChangeLinstener listener;

    public WeekDayCheck(Context context) {
        this(context, null);
    }

    public WeekDayCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int startIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        int first = startIndex == 0 ? Calendar.SATURDAY : startIndex == 1 ? Calendar.SUNDAY : Calendar.MONDAY;
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            final int index = i;
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setText(names[(first - 1 + i) % 7 + 1]);
            tv.setOnClickListener(v -> {
                checked[index] = !checked[index];
                refresh(index);
                if (listener != null) {
                    listener.onChange(checked.clone());
                }
            });
            days[i] = tv;
            LayoutParams lp = new LayoutParams(0, size, 1);
            lp.setMargins(size / 12, 0, size / 12, 0);
            addView(tv, lp);
            refresh(i);
        }
    }

    public void initAndSetDefault(boolean[] weeks) {
        int startIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        int shift = startIndex == 0 ? 2 : startIndex == 1 ? 1 : 0;
        for (int i = 0; i < 7; i++) {
            checked[i] = weeks != null && weeks.length == 7 && weeks[(i + 7 - shift) % 7];
            refresh(i);
        }
    }

    public void setOnChangeLinstener(OnChangeLinstener listener) {
        this.listener = listener;
    }

    private void refresh(int i) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(checked[i] ? 0xFF2FB9F4 : 0xFFEEEEEE);
        days[i].setBackground(bg);
        days[i].setTextColor(checked[i] ? 0xFFFFFFFF : 0xFF666666);
    }
}
