/*
 * Shows a list of sport types and opens a run screen for the one tapped. initData sets the title
 * and asks the presenter for the supported types, and the presenter answers through
 * getSupportSportType, which fills the list and wires the click. The same list object backs both
 * the adapter rows and the click lookup, so a tapped position always names the bean drawn in that
 * row.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.SportTypeBean;
import com.vallelia.veryfitpro.util.Util;

import java.util.List;

/**
 * The sports a workout on the band can be (arc menu, multi-sport): the band's supported ones, or
 * the usual ones when none is bound. Picking one opens its run screen.
 */
public class SportTypeActivity extends BaseActivity<SportTypePresenter> implements ISportTypeView {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_type;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.sport_type_title);
        // The list view is set up only when the presenter calls back into getSupportSportType;
        // until then the screen shows no rows.
        mPersenter.getSupportSportTypeBean();
    }

    @Override
    public void getSupportSportType(List<SportTypeBean> list) {
        ListView listView = (ListView) findViewById(R.id.list_sport_type);
        // simple_list_item_1 inflates a single TextView per row, which is why getView can cast the
        // row returned by the base adapter to TextView.
        listView.setAdapter(new ArrayAdapter<SportTypeBean>(this, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                SportTypeBean sport = getItem(position);
                // The label comes from the bean's string resource, replacing the toString text
                // that the base adapter would otherwise put in the row.
                row.setText(sport.nameRes);
                row.setCompoundDrawablesWithIntrinsicBounds(sport.getImageRes(), 0, 0, 0);
                // The gap between icon and text reuses the row's left padding, so the icon sits as
                // far from the text as it does from the edge.
                row.setCompoundDrawablePadding(row.getPaddingLeft());
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // When Util.isEnableRun returns false, the tap does nothing here and no run screen
            // opens.
            if (Util.isEnableRun(this)) {
                SportRunBaseActivity.startActivity(this, SportTypeRunActivity.class, list.get(position));
            }
        });
    }
}
