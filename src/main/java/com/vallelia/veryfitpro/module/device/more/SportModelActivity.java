/*
 * Lets the user pick up to maxLength sport modes from allList, keeping chosen as the picked
 * entries in order. toggle changes allList's checked flags and chosen together, initData seeds
 * both from the stored selection, and onActivityResult reorders chosen by id after
 * SportModelSortActivity returns. save sends a selection computed from allList and, where
 * SupportFunctionInfo.sport_mode_sort is set, an order built from chosen.
 */
package com.vallelia.veryfitpro.module.device.more;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The sport modes of the band's quick menu (More and Device tab sport-mode rows): every mode the
 * band supports, the chosen ones checked as the band holds them, up to the band's maximum. "Sort"
 * orders the chosen ones in SportModelSortActivity; saving sends the choice (QuickSportMode) and,
 * on bands that keep an order, the order (SportModeSort) to the band.
 */
public class SportModelActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQUEST_SORT = 1;
    /**
     * Limit used when no SupportFunctionInfo is available or its sport_show_num is not positive.
     */
    private static final int DEFAULT_MAX = 8;

    private final DeviceMorePresenter morePresenter = new DeviceMorePresenter();
    /**
     * Row i of the list is allList entry i, since names is built in the same order.
     */
    private ArrayList<SportModelData> allList;
    /** The chosen modes, in the band's order. */
    private ArrayList<SportModelData> chosen;
    private int maxLength;
    private ListView listView;
    private TextView tvTip;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sport_model;
    }

    @Override
    public void initData() {
        SupportFunctionInfo info = BleSdkWrapper.getSupportFunctionInfo();
        maxLength = info != null && info.sport_show_num > 0 ? info.sport_show_num : DEFAULT_MAX;
        allList = morePresenter.getSportDataLists(getResources());
        // Marks the modes of a stored order as checked and gives them in that order (the list's own
        // entries, so that unchecking one removes it).
        chosen = new ArrayList<>();
        // The contains check keeps an id that appears twice in the stored list from being added
        // twice.
        for (SportModelData stored : morePresenter.getSelectDataLists(allList)) {
            for (SportModelData data : allList) {
                if (data.getId() == stored.getId() && !chosen.contains(data)) {
                    data.setIsChecked(true);
                    chosen.add(data);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (SportModelData data : allList) {
            names.add(data.getName());
        }
        tvTip = (TextView) findViewById(R.id.tv_sport_model_tip);
        listView = (ListView) findViewById(R.id.list_choice);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < allList.size(); i++) {
            listView.setItemChecked(i, allList.get(i).isChecked());
        }
        listView.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        findViewById(R.id.btn_sort).setOnClickListener(v -> {
            Intent intent = new Intent(this, SportModelSortActivity.class);
            // chosen goes out as a Serializable, so the sort screen works on copies; the limit
            // goes along.
            intent.putExtra("sortList", chosen);
            intent.putExtra("max_length", maxLength);
            startActivityForResult(intent, REQUEST_SORT);
        });
        showTip();
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.sport_model_title).setRightAnimation(v -> save(), true, true);
    }

    private void toggle(int position) {
        SportModelData data = allList.get(position);
        // In multiple-choice mode the tap has already checked the row, so it is unchecked again:
        // with a limit of 8 and 8 chosen, a ninth tap is undone and the toast names 8. Unchecking
        // is always allowed.
        if (!data.isChecked() && chosen.size() >= maxLength) {
            listView.setItemChecked(position, false);
            showToast(getString(R.string.sport_model_max, maxLength));
            return;
        }
        // The flag and chosen change together, so chosen.size() stays the count of checked
        // entries.
        data.setIsChecked(!data.isChecked());
        if (data.isChecked()) {
            chosen.add(data);
        } else {
            chosen.remove(data);
        }
        showTip();
    }

    private void showTip() {
        tvTip.setText(getString(R.string.sport_model_tip, chosen.size(), maxLength));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the sort request, with the sort screen's result code and data, is
        // used.
        if (requestCode != REQUEST_SORT || resultCode != SportModelSortActivity.RESULT_SORT_CODE || data == null) {
            return;
        }
        // The returned list holds copies: the order is taken over by sport id.
        @SuppressWarnings("unchecked")
        ArrayList<SportModelData> sorted = (ArrayList<SportModelData>) data.getSerializableExtra("sortList");
        if (sorted == null) {
            return;
        }
        // Rebuilding from chosen's own objects keeps them the entries of allList, so a later
        // toggle can still remove them; an entry whose id the returned list lacks is not carried
        // over.
        ArrayList<SportModelData> ordered = new ArrayList<>();
        for (SportModelData s : sorted) {
            for (SportModelData c : chosen) {
                if (c.getId() == s.getId() && !ordered.contains(c)) {
                    ordered.add(c);
                }
            }
        }
        chosen = ordered;
    }

    private void save() {
        // The selection is computed from allList rather than chosen, so the sort order plays no
        // part in it.
        BLEManager.setQuickSportModePending(morePresenter.getSportModeSelectBool(allList, getResources()));
        SupportFunctionInfo info = BleSdkWrapper.getSupportFunctionInfo();
        if (info != null && info.sport_mode_sort) {
            SportModeSort sort = new SportModeSort();
            sort.items = new SportModeSort.SportModeSortItem[chosen.size()];
            for (int i = 0; i < chosen.size(); i++) {
                SportModeSort.SportModeSortItem item = new SportModeSort.SportModeSortItem();
                // Indexes start at 1: a chosen list of three modes gives items with index 1, 2 and
                // 3, each with its mode's id as type.
                item.index = i + 1;
                item.type = chosen.get(i).getId();
                sort.items[i] = item;
            }
            BLEManager.setSportModeSortInfoPending(sort);
        }
        // The toast and finish follow the pending calls without waiting for the band.
        showToast(R.string.set_success);
        finish();
    }
}
