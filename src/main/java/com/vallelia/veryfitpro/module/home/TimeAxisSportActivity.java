/*
 * Shows one recorded sport session with its route map, summary figures and heart-rate chart, and
 * lets the user share it. startActivity packs the session into an intent extra, and onCreate reads
 * it back before the base class is created. initViews then looks up the views, and initData fills
 * them from the session, the heart-rate interval cached for its day and the distance unit. onClick
 * changes the map model's marker, type and visibility state. shot picks its screenshot method by
 * the same more-than-five-points rule that initData uses to show the map.
 */
package com.vallelia.veryfitpro.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseMapActivity;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.BurningRectView;
import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.List;

public class TimeAxisSportActivity extends BaseMapActivity implements View.OnClickListener {
  private boolean SATELLITE = false;//卫星地图, 默认不是卫星地图
  private boolean MARKER = true;//默认显示路径方向
  private float zoomLevel = 10;//默认地图级别
  private Handler handler = new Handler();
  private TextView history_record_time_tv;
  private TextView history_record_distance_tv;
  private TextView history_record_distance_unit;
  private TextView history_record_pace_tv;
  private TextView history_record_pace_unit;
  private TextView history_record_carloy_tv;
  private TextView history_record_hr_tv;
  private TextView tvAvghr;
  private HistroyRecordHrChartView histroyRecordHrChartView;
  private BurningRectView limit_brv, hr_brv, fat_brv;
  private ImageView km_hr_path_iv;
  private ImageView map_hr_path_iv;
  private ImageView positon_hr_path_iv;
  private ImageView see_hr_path_iv;
  private int mapSource = 0;// 地图提供商
  private ViewGroup scrollView;
  private View ll_logo, ll_info, rl_state, have_hr_layout;
  private View tvHideMapTips;
  ShareHelper shareHelper;
  private Activity activity;
  private String startTime;
  private String endTime;
  private String[] amOrPm;
  private List<TimeLineHeartRateItem> items;
  /**
   * Minutes in the three heart-rate zones, copied from the session; their maximum sets the common
   * scale of the three bars.
   */
  private int limitMins, aerobicMins, fatMins;

  /**
   * Largest of the three zone minute counts, used as the full length of each BurningRectView bar.
   */
  private int MAX_VALUE;

  private int unitType;

  private String unit;

  private ProHealthHeartRate interval;

  private TextView sport_type_tv;

  private TextView sport_time_tv;
  private View mapView_view;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // sportData is assigned before super.onCreate so it is already set if the base class's
    // creation runs initViews or initData, both of which read it. initEvent follows super.onCreate
    // because it registers listeners on views found in initViews.
    sportData = (ProHealthActivity) getIntent().getExtras().getSerializable(SPORT_DATA_KEY);
    super.onCreate(savedInstanceState);
    initEvent();
  }

  private ProHealthActivity sportData;

  private List<LatLngBean> myLatLngs;

  private static final String SPORT_DATA_KEY = "SPORT_DATA_KEY";

  /**
   * Launches this screen for the given session, which travels as a serializable extra under
   * SPORT_DATA_KEY for onCreate to read back.
   */
  public static void startActivity(Activity activity, ProHealthActivity sportData) {
    Intent intent = new Intent(activity, TimeAxisSportActivity.class);
    intent.putExtra(SPORT_DATA_KEY, sportData);
    activity.startActivity(intent);
  }

  @Override
  public void initViews() {
    super.initViews();
    String title = TimeLineDataHelper.getNameBySportType(sportData.getType(), getResources());
    commonTitleBarHelper.initLayout(1).setTitle(title).setRightImg(R.drawable.share).setRightOnClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!NetUtils.isConnected(TimeAxisSportActivity.this)) {
          showToast(R.string.network_error);
          return;
        }
        shot();
      }
    });
    mapView_view = findViewById(R.id.mapView_view);

    sport_type_tv = (TextView) findViewById(R.id.sport_type_tv);

    sport_time_tv = (TextView) findViewById(R.id.sport_time_tv);


    history_record_time_tv = (TextView) findViewById(R.id.history_record_time_tv);
    history_record_distance_tv = (TextView) findViewById(R.id.history_record_distance_tv);
    history_record_distance_unit = (TextView) findViewById(R.id.history_record_distance_unit);
    history_record_pace_tv = (TextView) findViewById(R.id.history_record_pace_tv);
    history_record_pace_unit = (TextView) findViewById(R.id.history_record_pace_unit);
    history_record_carloy_tv = (TextView) findViewById(R.id.history_record_carloy_tv);
    history_record_hr_tv = (TextView) findViewById(R.id.history_record_hr_tv);

    km_hr_path_iv = (ImageView) findViewById(R.id.km_hr_path_iv);
    map_hr_path_iv = (ImageView) findViewById(R.id.map_hr_path_iv);
    positon_hr_path_iv = (ImageView) findViewById(R.id.positon_hr_path_iv);
    see_hr_path_iv = (ImageView) findViewById(R.id.see_hr_path_iv);

    tvAvghr = (TextView) findViewById(R.id.avg_hr_tv);
    histroyRecordHrChartView = (HistroyRecordHrChartView) findViewById(R.id.histroyRecordHrChartView);
    limit_brv = (BurningRectView) findViewById(R.id.limit_brv);
    fat_brv = (BurningRectView) findViewById(R.id.fat_brv);
    hr_brv = (BurningRectView) findViewById(R.id.hr_brv);
    scrollView = (ViewGroup) findViewById(R.id.scrollView);
    ll_logo = findViewById(R.id.ll_logo);
    ll_info = findViewById(R.id.ll_info);
    rl_state = findViewById(R.id.rl_state);
    have_hr_layout = findViewById(R.id.have_hr_layout);
    tvHideMapTips = findViewById(R.id.tvHideMapTips);
  }

  @Override
  public void initData() {
    ScreenUtil.initScreen(this);
    activity = this;
    unitType = BleSdkWrapper.getDistanceUnit();
    unit = UnitUtil.getUnitByType(activity, unitType);
    myLatLngs = SportDataHelper.getLatLngBeans(sportData);

    mapModel.setLatLngBeanList(myLatLngs);

    sport_type_tv.setText(TimeLineDataHelper.getNameBySportType(sportData.getType(), getResources()));
    history_record_time_tv.setText(DateUtil.computeTimeHMS(sportData.getDurations()));
    // unit type 2 means miles
    if (unitType != 2) {
      // Kilometres: the distance is divided by 1000 and shown with two decimals, e.g. 5234 becomes
      // 5.23.
      history_record_distance_tv.setText(StringUtil.format("%.2f", sportData.getDistance() / 1000f));
    } else {
      // Miles: the mile icon replaces the kilometre one. The same divided value goes through a
      // string, is parsed back to a float and is converted to miles before formatting.
      km_hr_path_iv.setImageResource(R.drawable.map_mi);
      history_record_distance_tv.setText(StringUtil.format("%.2f", UnitUtil.getKm2mile(NumUtil.parseFloat(sportData.getDistance() / 1000f + ""))));
    }
    history_record_pace_tv.setText(TimeLineDataHelper.getPaceStr(sportData));
    history_record_carloy_tv.setText(TimeLineDataHelper.getCarloyStr(sportData));

    // Heart-rate samples are parsed from the session's JSON once and reused for both average
    // labels and the chart.
    items = SportDataHelper.resovleHeartRate(sportData.getHr_data_vlaue_json());
    history_record_hr_tv.setText(TimeLineDataHelper.getAvHeartRateStr(sportData, items));
    // The session's month is passed minus one to DateUtil.getDate, and the resulting date selects
    // the heart-rate interval cached for that day.
    interval = CacheHelper.getInstance().getHeartRateIntervalByDate(DateUtil.getDate(sportData.getYear(), sportData.getMonth() - 1, sportData.getDay()));
    this.amOrPm = getResources().getStringArray(R.array.amOrpm);
    if (sportData != null) {
      // Start and end are minutes of the day; the duration is divided by 60 to add whole minutes.
      // For example, a 9:30 start (570) with a duration of 1850 gives an end of 600.
      startTime = TimeUtil.timeFormatterForTimeAxis(sportData.getHour() * 60 + sportData.getMinute() , TimeUtil.is24Hour(activity), amOrPm,true);
      endTime = TimeUtil.timeFormatterForTimeAxis(sportData.getHour() * 60 + sportData.getMinute() + sportData.getDurations() / 60, TimeUtil.is24Hour(activity), amOrPm,true);
      limitMins = sportData.getLimit_mins();
      aerobicMins = sportData.getAerobic_mins();
      fatMins = sportData.getBurn_fat_mins();
      tvAvghr.setText(TimeLineDataHelper.getAvHeartRateStr(sportData, items));
    } else {
      limitMins = 0;
      aerobicMins = 0;
      fatMins = 0;
      tvAvghr.setText(String.valueOf("--"));
    }
    // The chart gets the start and end labels, the day's cached interval and the parsed samples
    // together in one DataMode.
    HistroyRecordHrChartView.DataMode mode = new HistroyRecordHrChartView.DataMode();
    mode.setStartTime(startTime);
    mode.setEndTime(endTime);
    mode.setInterval(interval);
    mode.setItems(items);
    histroyRecordHrChartView.initDatas(mode, false);
    // Nested ternaries pick the largest of the three counts, e.g. limit 5, aerobic 12 and fat 3
    // give 12.
    MAX_VALUE = limitMins > aerobicMins ? limitMins > fatMins ? limitMins : fatMins : aerobicMins > fatMins ? aerobicMins : fatMins;
    limit_brv.setData(limitMins, MAX_VALUE);
    hr_brv.setData(aerobicMins, MAX_VALUE);
    fat_brv.setData(fatMins, MAX_VALUE);
    ViewGroup.LayoutParams layoutParams = mapView_view.getLayoutParams();
    // The map area and the heart-rate block are both sized to the screen height minus the title
    // bar, a margin and the status bar, so each fills one screen below the title. The map
    // subtracts a 10dp margin and the heart-rate block a 20dp margin.
    layoutParams.height = (int) (ScreenUtil.getScreenHeight(this) - getResources().getDimension(R.dimen.run_title_height) - getResources().getDimension(R.dimen.size10dp) - ScreenUtil.getStatusBarHeight(getResources()));
    mapView_view.setLayoutParams(layoutParams);
    ViewGroup.LayoutParams hr_layoutParams = have_hr_layout.getLayoutParams();
    hr_layoutParams.height = (int) (ScreenUtil.getScreenHeight(this) - getResources().getDimension(R.dimen.run_title_height) - getResources().getDimension(R.dimen.size20dp) - ScreenUtil.getStatusBarHeight(getResources()));
    have_hr_layout.setLayoutParams(hr_layoutParams);
    // The map is drawn and shown only for more than five route points. With five or fewer points,
    // or a null list, it is hidden, and shot later uses the same test to fall back to a plain
    // screenshot.
    if (myLatLngs != null && myLatLngs.size() > 5) {
      mapView_view.setVisibility(View.VISIBLE);
      mapModel.drawAllAndShot(sportData.getDate().getTime(),sportData.getType());
    } else {
      mapView_view.setVisibility(View.GONE);
    }
    // For miles, the km unit string inside the pace unit label is replaced by the mile unit text.
    if (unitType == 2) {
      history_record_pace_unit.setText(history_record_pace_unit.getText().toString()
          .replace(getString(R.string.unit_km), unit));
      history_record_pace_unit.setText(history_record_pace_unit.getText().toString()
          .replace(getString(R.string.unit_km), unit));
    }

    if (sportData != null) {
      if (TimeUtil.is24Hour(activity)) {
        sport_time_tv.setText(TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "yyyy-MM-dd HH:mm:ss"));
      } else {
        // On a 12-hour clock, the timestamp's HH:mm:ss is split so the hour and minute form
        // minutes of the day and the seconds go separately to timeFormatter. For example, 14:05:09
        // gives 845 and 9, and the result is appended after the yyyy-MM-dd date.
        String[] date_and_time = TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "HH:mm:ss").split(":");
        int time = Integer.parseInt(date_and_time[0]) * 60 + Integer.parseInt(date_and_time[1]);

        String[] amOrPm = getResources().getStringArray(R.array.amOrpm);
        sport_time_tv.setText(TimeUtil.timeStamp2Date(sportData.getDate().getTime(), "yyyy-MM-dd ") + TimeUtil.timeFormatter(time,Integer.parseInt(date_and_time[2]), TimeUtil.is24Hour(activity), amOrPm, true));
      }
    }

    shareHelper = new ShareHelper(this);
  }

  @Override
  public int getLayoutResID() {
    return R.layout.activity_time_axis_sport;
  }

  // 切换地图类型
  private void setMapType() {
    // SATELLITE 是否开启卫星图,默认是false(普通地图)
    mapModel.setMapType(!SATELLITE);
    // The button icon follows SATELLITE: map_hr_path when it is true, normal_map_hr_path
    // otherwise. The icon changes only while mapView is non-null.
    if (mapView != null) {
      // 显示卫星图表按钮
      if (SATELLITE) {
        map_hr_path_iv.setImageResource(R.drawable.map_hr_path);
      } else {
        map_hr_path_iv.setImageResource(R.drawable.normal_map_hr_path);
      }
    }
  }

  /**
   * Wires the four map control buttons to onClick; initViews must already have found their views.
   */
  public void initEvent() {
    km_hr_path_iv.setOnClickListener(this);
    map_hr_path_iv.setOnClickListener(this);
    positon_hr_path_iv.setOnClickListener(this);
    see_hr_path_iv.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.km_hr_path_iv:
        // Marker and map-type toggles are ignored while the map is hidden, so their state and
        // icons stay as they were.
        if (mapModel.isHideMapView)
          break;
        MARKER = !MARKER;
        mapModel.setIsMarker(MARKER);
        if (MARKER) {
          km_hr_path_iv.setImageResource(R.drawable.km_hr_path);
        } else {
          km_hr_path_iv.setImageResource(R.drawable.no_km_hr_path);
        }
        break;
      case R.id.map_hr_path_iv:
        if (mapModel.isHideMapView)
          break;
        SATELLITE = !SATELLITE;
        setMapType();
        break;
      case R.id.positon_hr_path_iv:
        // Passed straight to the map model's ajustMapView, with no hidden-map check.
        mapModel.ajustMapView();
        break;
      case R.id.see_hr_path_iv:
        // Flips the hidden state and pushes it to the map model. It then shows the hint, swaps the
        // eye icon and dims the info panel to half opacity while the map is hidden.
        mapModel.isHideMapView = !mapModel.isHideMapView;
        mapModel.setIsHideMapView(mapModel.isHideMapView);
        tvHideMapTips.setVisibility(mapModel.isHideMapView ? View.VISIBLE : View.GONE);
        see_hr_path_iv.setImageResource(mapModel.isHideMapView ? R.drawable.see_no_hr_path : R.drawable.see_yes_hr_path);
        ll_info.setAlpha(mapModel.isHideMapView ? 0.5f : 1);
        break;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
    // The map model writes its own state into the same bundle after the default save.
    mapModel.onSaveInstanceState(outState);
  }

  /**
   * With a drawn map, the capture combines the map model and the scroll content, passing the logo,
   * info, state, heart-rate and hint views. Otherwise a plain screenshot is taken. Either way the
   * share dialog opens afterwards.
   */
  private void shot() {
    if (myLatLngs != null && myLatLngs.size() > 5) {
      shareHelper.shotWithMapView(mapModel, scrollView, true, ll_logo, ll_info, rl_state, have_hr_layout, tvHideMapTips);
    } else {
      shareHelper.shot();
    }
    DialogUtil.showShareDialog(activity, shareHelper);
  }

}
