package com.vallelia.veryfitpro.module.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.customview.DetailDataShowView;
import com.vallelia.veryfitpro.customview.DetailDataShowView.DetailDataModel;
import com.vallelia.veryfitpro.util.FunctionHelper;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bottom page of the statistics tab: the summary values of the chart page shown above it (totals
 * and averages of activity, sleep times, heart-rate values and zone minutes, or blood-oxygen
 * highest, lowest and average), in up to three rows of three columns.
 * update() switches period and type and shows the current period; updateByTopScroll() follows
 * the page the user scrolled the top chart to. Both may come before the page's views exist; the
 * last request is shown once they do.
 */
public class DetailBottomFragment extends Fragment {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TextView tvTitle;
    private DetailDataShowView[] rows;

    private WeekMonthYearEnum period = WeekMonthYearEnum.WEEK;
    private PageTypeEnum pageType = PageTypeEnum.SPORT;
    private DetailChart.PageData pageData;
    private int request;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_detail_bottom, container, false);
        tvTitle = root.findViewById(R.id.detail_bottom_title);
        rows = new DetailDataShowView[]{
                root.findViewById(R.id.detail_bottom_row1),
                root.findViewById(R.id.detail_bottom_row2),
                root.findViewById(R.id.detail_bottom_row3)};
        // Every row always holds three models (null ones are skipped when drawn), so the column
        // width the view computes on its first layout stays right.
        for (DetailDataShowView row : rows) {
            row.initDatas(pageType, new DetailDataModel[3]);
        }
        show();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rows = null;
        tvTitle = null;
    }

    /**
     * Switches to period and type and shows the current period's page. heartYearData is the
     * statistics tab's heart-rate year list; it is used when it is that very page.
     */
    public void update(WeekMonthYearEnum period, PageTypeEnum type, CopyOnWriteArrayList<DetailChart.PageData> heartYearData) {
        this.period = period;
        this.pageType = type;
        final int req = ++request;
        if (type == PageTypeEnum.HEARTRATE && period == WeekMonthYearEnum.YEAR
                && heartYearData != null && !heartYearData.isEmpty()) {
            pageData = heartYearData.get(0);
            show();
            return;
        }
        // The page is read from the database off the main thread, like the chart's own pages.
        DetailFragment.executorService.execute(() -> {
            CopyOnWriteArrayList<DetailChart.PageData> pages = PageDataUtil.getFirstPageDatas(period, type, 1, null);
            MAIN.post(() -> {
                if (req == request && !pages.isEmpty()) {
                    pageData = pages.get(0);
                    show();
                }
            });
        });
    }

    public void updateByTopScroll(DetailChart.PageData pageData) {
        request++;
        this.pageData = pageData;
        show();
    }

    private void show() {
        if (rows == null || pageData == null) {
            return;
        }
        tvTitle.setText(pageData.allTitle);
        String[] labels = new DetailPresenterCard().updateLables(pageType, period);
        String[] d = pageData.datas == null ? new String[0] : pageData.datas;
        DetailDataModel[][] models = new DetailDataModel[3][];
        switch (pageType) {
            case SPORT:
                models[0] = row(m(labels, 0, d, 0, R.string.unit_km), m(labels, 1, d, 1, R.string.unit_step), m(labels, 2, d, 2, R.string.unit_calory));
                models[1] = row(m(labels, 3, d, 3, R.string.unit_km), m(labels, 4, d, 4, R.string.unit_step), m(labels, 5, d, 5, R.string.unit_calory));
                break;
            case SLEEP:
                // datas: 0 total, 1 deep, 2 light, 3 fell asleep, 4 woke up (minutes of the day), 5 awake.
                models[0] = row(m(labels, 0, d, 0, R.string.unit_hour, R.string.detail_unit_min),
                        m(labels, 1, d, 1, R.string.unit_hour, R.string.detail_unit_min),
                        m(labels, 2, d, 2, R.string.unit_hour, R.string.detail_unit_min));
                models[1] = row(m(labels, 3, d, 5, R.string.unit_hour, R.string.detail_unit_min),
                        clock(labels, 4, d, 3), clock(labels, 5, d, 4));
                break;
            case HEARTRATE:
                // datas: average, highest and lowest resting rate, then the minutes in each zone.
                models[0] = row(m(labels, 0, d, 0, R.string.heart_unit), m(labels, 1, d, 1, R.string.heart_unit), m(labels, 2, d, 2, R.string.heart_unit));
                models[1] = row(m(labels, 3, d, 3, R.string.unit_hour, R.string.detail_unit_min),
                        m(labels, 4, d, 4, R.string.unit_hour, R.string.detail_unit_min),
                        m(labels, 5, d, 5, R.string.unit_hour, R.string.detail_unit_min));
                if (FunctionHelper.isFiveHrInterval()) {
                    models[2] = row(m(labels, 6, d, 6, R.string.unit_hour, R.string.detail_unit_min),
                            m(labels, 7, d, 7, R.string.unit_hour, R.string.detail_unit_min), null);
                }
                break;
            case OXGEN:
                int[] mma = oxygenMaxMinAvg(pageData);
                String[] v = {String.valueOf(mma[0]), String.valueOf(mma[1]), String.valueOf(mma[2])};
                models[0] = row(m(labels, 0, v, 0, R.string.detail_unit_percent), m(labels, 1, v, 1, R.string.detail_unit_percent),
                        m(labels, 2, v, 2, R.string.detail_unit_percent));
                break;
        }
        for (int i = 0; i < rows.length; i++) {
            if (models[i] == null) {
                rows[i].setVisibility(View.GONE);
            } else {
                rows[i].initDatas(pageType, models[i]);
                rows[i].setVisibility(View.VISIBLE);
                rows[i].invalidate();
            }
        }
    }

    private static DetailDataModel[] row(DetailDataModel a, DetailDataModel b, DetailDataModel c) {
        return new DetailDataModel[]{a, b, c};
    }

    private static DetailDataModel m(String[] labels, int label, String[] datas, int slot, Integer... unit) {
        String title = labels != null && label < labels.length ? labels[label] : "";
        String value = slot < datas.length ? datas[slot] : null;
        return new DetailDataModel(title, value, unit);
    }

    /** A minute of the day shown as a clock time (the view draws a model without units that way). */
    private static DetailDataModel clock(String[] labels, int label, String[] datas, int slot) {
        DetailDataModel model = m(labels, label, datas, slot);
        model.value = String.valueOf(PageDataUtil.isEmptyInt(model.value) % 1440);
        return model;
    }

    /**
     * Highest and lowest reading and the average of the daily midpoints, from the page's two
     * series (position 0 the daily lowest, position 1 the daily highest); days without a
     * reading (0) are left out.
     */
    static int[] oxygenMaxMinAvg(DetailChart.PageData page) {
        List<DetailChart.Dot> mins = series(page, 0);
        List<DetailChart.Dot> maxs = series(page, 1);
        int max = 0, min = 0, sum = 0, days = 0;
        for (int i = 0; i < maxs.size(); i++) {
            int hi = maxs.get(i).data;
            int lo = i < mins.size() ? mins.get(i).data : 0;
            if (hi <= 0) {
                continue;
            }
            max = Math.max(max, hi);
            if (lo > 0) {
                min = min == 0 ? lo : Math.min(min, lo);
            }
            sum += lo > 0 ? (hi + lo) / 2 : hi;
            days++;
        }
        return new int[]{max, min, days == 0 ? 0 : sum / days};
    }

    private static List<DetailChart.Dot> series(DetailChart.PageData page, int index) {
        if (page.dots == null || page.dots.size() <= index || page.dots.get(index) == null) {
            return new ArrayList<>();
        }
        return page.dots.get(index);
    }
}
