package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for use inside a ScrollView: it measures itself tall enough for every row, so the
 * outer ScrollView does all the scrolling.
 */
public class TimeAxisListView extends ListView {

    public TimeAxisListView(Context context) {
        super(context);
    }

    public TimeAxisListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
