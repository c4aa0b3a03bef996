/*
 * setViewPager builds one weighted text tab per title and listens to the pager. The listener
 * stores position and positionOffset, which dispatchDraw turns into the underline, while page
 * selection also recolours the tabs. The underline is drawn after the children, on top of them,
 * with the view width split evenly by child count.
 */
package com.vallelia.veryfitpro.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.veryfitpro.module.detail.TabBean;

import java.util.List;

/**
 * Tab strip for a ViewPager: one equal-width tab per TabBean title, the selected one in full
 * white with an underline that follows the pager while it scrolls. Tapping a tab shows its page.
 */
public class SlidingTabLayout extends LinearLayout {

    private final Paint indicator = new Paint();
    private ViewPager pager;
    private int position;
    private float positionOffset;

    /**
     * pos is the leftmost visible page and offset is how far the next page has scrolled in. The
     * underline can therefore slide between tabs with only a redraw, while colours change only on
     * selection.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float offset, int offsetPixels) {
            position = pos;
            positionOffset = offset;
            invalidate();
        }

        @Override
        public void onPageSelected(int pos) {
            position = pos;
            positionOffset = 0;
            refresh();
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Clears the will-not-draw flag a LinearLayout has by default, so this view is treated as
        // drawing its own content.
        setWillNotDraw(false);
        indicator.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager pager, FragmentManager fm, List<TabBean> tabs) {
        // Detaches from the previous pager, so calling setViewPager again does not leave an old
        // pager moving this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        removeAllViews();
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(0, pad, 0, pad);
            // Tapping a tab goes through setCurrentItem. The page listener then updates position
            // and the colours.
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            // Width 0 with weight 1 gives every tab the same width, which the underline maths in
            // dispatchDraw relies on.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(pageListener);
        position = pager.getCurrentItem();
        positionOffset = 0;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? 0xFFFFFFFF : 0x99FFFFFF);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float tabW = getWidth() / (float) count;
        // The underline is half a tab wide and centred in its tab. With 3 tabs on 300 px, tabW is
        // 100, so at position 1 with offset 0.5 it spans 175 to 225.
        float left = (position + positionOffset) * tabW + tabW / 4;
        float h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - h, left + tabW / 2, getHeight(), indicator);
    }
}
