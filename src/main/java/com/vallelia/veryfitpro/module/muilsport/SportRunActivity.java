/*
 * Shows a running workout. Live figures delivered to getRunData fill the bottom panel and the map
 * overlay, while the tap handler, the lock views and the dialogs send pause, continue and end
 * requests to the presenter. The presenter reports each request back through pauseRun, continueRun
 * or stopRun with a success flag, and a failure opens a yes/no dialog. A successful stop either
 * finishes at once or, when data is kept and the track is long enough, captures the map, saves the
 * image and opens the detail screen. initData attaches the view only when location permission is
 * already granted.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.FrequencySetting;
import com.vallelia.veryfitpro.common.bean.SportRunningBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSportRunPresenter;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.dialog.CommonDialog;
import com.vallelia.veryfitpro.common.map.MapScreenShotCallback;
import com.vallelia.veryfitpro.customview.CustomGPSView;
import com.vallelia.veryfitpro.customview.RunBottomView;
import com.vallelia.veryfitpro.customview.RunTargetView;
import com.vallelia.veryfitpro.customview.SlideUnLockView;
import com.vallelia.veryfitpro.customview.UnlockView;
import com.vallelia.veryfitpro.util.DialogUtil;

import io.codetail.animation.ViewAnimationUtils;

import java.io.File;

public class SportRunActivity extends SportRunMapBaseActivity<SportRunPresenter> implements ISportDataView {

	/**
	 * Compared against total_distance: a value of 9 takes the short-run dialog branch, and 10
	 * takes the normal one.
	 */
	private static final int MAX_SAVE_DISTANCE = 10;

	private Dialog endDialog;

	private boolean isHidMap = true;

	private Dialog exitDialog;

	@Bind(R.id.iv_end)
	View iv_end;
	@Bind(R.id.tv_total_distance)
	RunBottomView tv_total_distance;
	@Bind(R.id.tv_calorie)
	RunBottomView tv_calorie;
	@Bind(R.id.tv_header_rate)
	RunBottomView tv_header_rate;
	@Bind(R.id.tv_av_speed)
	RunBottomView tv_av_speed;
	@Bind(R.id.tv_step)
	RunBottomView tv_step;
	@Bind(R.id.tv_total_time)
	TextView tv_total_time;
	@Bind(R.id.show_map)
	ImageView mShowMap;
	@Bind(R.id.iv_show_more)
	ImageView mHideMap;
	@Bind(R.id.tv_map_time)
	TextView tvMapTime;
	@Bind(R.id.tv_map_distance)
	TextView tvMapDistance;
	@Bind(R.id.tv_map_distance_unit)
	TextView tvMapDistanceUnit;
	@Bind(R.id.iv_location)
	View iv_location;
	@Bind(R.id.rl_run)
	RelativeLayout rl_run;
	@Bind(R.id.ll_run_bottom)
	LinearLayout ll_run_bottom;
	@Bind(R.id.iv_continue)
	ImageView iv_continue;
	@Bind(R.id.unlock_view)
	UnlockView unlock_view;
	@Bind(R.id.rl_lock_layout)
	RelativeLayout rl_lock_layout;
	@Bind(R.id.rl_unlock_layout)
	RelativeLayout rl_unlock_layout;
	@Bind(R.id.slide_unlock_view_start_pause)
	SlideUnLockView mSlideUnLockView;
	@Bind(R.id.tv_av_pace)
	RunBottomView tv_av_pace;
	@Bind(R.id.gps_view)
	CustomGPSView gps_view;
	@Bind(R.id.gps_view2)
	CustomGPSView gps_view2;
	@Bind(R.id.state_bar_view)
	View state_bar_view;
	@Bind(R.id.runTargetView)
	RunTargetView runTargetView;
	@Bind(R.id.tv_target)
	TextView tvTarget;
	@Bind(R.id.ll_target)
	LinearLayout llTarget;
	@Bind(R.id.tv_progress)
	TextView tv_progress;
	@Bind(R.id.tv_signal)
	TextView tv_signal;
	@Bind(R.id.tv_signal2)
	TextView tv_signal2;
	@Bind(R.id.iv_no_location)
	ImageView ivNoLocation;
	FrequencySetting bean;

	/**
	 * Holds the distance text times 1000, truncated, and is refreshed on each getRunData. It
	 * starts at 0, so ending before any data arrives takes the too-short branch.
	 */
	private int total_distance = 0;

	/**
	 * iv_end pauses the run and shows the end dialog at once, without waiting for pauseRun's
	 * result. show_map calls hidMap and iv_show_more calls showMap, and both act on the bottom
	 * panel ll_run_bottom.
	 */
	@OnClick({R.id.iv_end, R.id.iv_continue, R.id.show_map, R.id.iv_show_more, R.id.iv_location})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_end:
				mPersenter.pauseRun();
				doEndRun();
				break;
			case R.id.iv_continue:
				mPersenter.continueOnPauseRun();
				break;
			case R.id.show_map:
				hidMap();
				break;
			case R.id.iv_show_more:
				showMap();
				break;
			case R.id.iv_location:
				mapModel.move2CurrentLocation();
				break;
		}
	}

	/**
	 * Both dialogs share the continue button. They differ in message and in the flag passed to
	 * EndSportClick: false below MAX_SAVE_DISTANCE, true otherwise. Each call builds a fresh
	 * dialog and replaces whatever endDialog held.
	 */
	private void doEndRun() {
		// 跑步不超过10米
		if (total_distance < MAX_SAVE_DISTANCE) {
			endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.distance_too_short).setCancelable(false)
				.setRightButton(R.string.continue_run, continueSportClick)
				.setLeftButton(R.string.comfirm_end, new EndSportClick(false)).create();
		} else {
			endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.more_sport_exit).setCancelable(false)
				.setRightButton(R.string.continue_run, continueSportClick)
				.setLeftButton(R.string.comfirm_end, new EndSportClick(true)).create();
		}
		endDialog.show();
	}

	/**
	 * Grows a circular reveal of the bottom panel from the map view's bottom-right corner, from
	 * radius 0 to the screen height, over 500 ms. The panel is made visible right after start.
	 */
	private void showMap() {
		int finalRadius = ScreenUtil.getScreenH();
		int centerX = mapView.getRight();
		int centerY = mapView.getBottom();
		Animator animator = ViewAnimationUtils.createCircularReveal(ll_run_bottom, centerX, centerY, 0, finalRadius);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(500);
		animator.start();
		ll_run_bottom.setVisibility(View.VISIBLE);
	}

	/**
	 * The reverse of showMap: the circle shrinks from the screen height to 0. The panel becomes
	 * GONE only in onAnimationEnd, because hiding it earlier would cut off the shrinking
	 * animation.
	 */
	private void hidMap() {
		int finalRadius = ScreenUtil.getScreenH();
		int centerX = mapView.getRight();
		int centerY = mapView.getBottom();

		Animator animator = ViewAnimationUtils.createCircularReveal(ll_run_bottom, centerX, centerY, finalRadius, 0);

		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(500);

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				ll_run_bottom.setVisibility(View.GONE);
			}
		});
		animator.start();
	}

	@Override
	public void initViews() {
		super.initViews();
		// Sizes the spacer view to the status bar height so the content below starts under the
		// bar.
		ViewGroup.LayoutParams layoutParams = state_bar_view.getLayoutParams();
		layoutParams.height = ScreenUtil.getStatusBarHeight(getResources());
		state_bar_view.setLayoutParams(layoutParams);

		// This activity implements the listener interfaces of both lock views, so their callbacks
		// arrive here.
		mSlideUnLockView.setSlideUnLockListener(this);
		unlock_view.setUnLockListener(this);
		unlock_view.setVisibility(View.VISIBLE);

		iv_continue.setImageResource(R.drawable.continue_icon);
		iv_end.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		super.initData();

		// Without fine location permission, only the request is sent. Presenter attach, unit
		// labels and the target lookup are all skipped in this call.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
			PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3);
		} else {
			if (!AppUtil.isGpsOpen(getApplicationContext())) {
				AppUtil.openGPS(getApplicationContext());
			}
			mPersenter.attachISportDataView(this);
			// Unit labels for distance, pace, map distance and speed are rewritten only when the
			// distance unit is not km. Otherwise the layout's own unit text stays.
			if (!BleSdkWrapper.isDistUnitKm()) {
				tv_total_distance.setUnitText(getString(R.string.unit_mi));
				tv_av_pace.setUnitText(getString(R.string.run_pace_unit_british));
				tvMapDistanceUnit.setText(R.string.unit_mi);
				tv_av_speed.setUnitText(getResStr(R.string.speed_unit_british));
			}
			mPersenter.getTargetValue();
			bleDisconnectTips = false;
		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_sport_run;
	}

	@Override
	protected void onDestroy() {
		// After the base teardown, every stored target value, both regular and British, is emptied
		// and the type is set to -1 before the presenter is closed.
		super.onDestroy();
		share.setReturnValue("");
		share.setBritishReturnValue("");
		share.setTargetSettingValue("");
		share.setBritishTargetSettingValue("");
		share.setTargetSettingType(-1);
		mPersenter.close();
		LogUtil.dAndSave("..............onDestroy", Constants.SPORT_PATH);
	}

	/**
	 * Shows the unlocked controls, hides the lock layout and resets the slider.
	 */
	@Override
	public void unLock() {
		rl_unlock_layout.setVisibility(View.VISIBLE);
		rl_lock_layout.setVisibility(View.GONE);
		mSlideUnLockView.reset();
	}

	/**
	 * The inverse of unLock. The slider is not reset here.
	 */
	@Override
	public void lockSuccess() {
		rl_unlock_layout.setVisibility(View.GONE);
		rl_lock_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * A start result makes no change to the views.
	 */
	@Override
	public void startRun(int flag) {

	}

	@Override
	public void pauseRun(boolean isSuccess) {
		// A failed pause shows the no-response dialog through endDialog, replacing any dialog
		// stored there. On success, the continue button's icon changes and the unlock view turns
		// INVISIBLE, which keeps its layout space.
		if (!isSuccess) {
			endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.ble_not_respond).setCancelable(false)
				.setRightButton(R.string.yes, timeOutConutineClick)
				.setLeftButton(R.string.no, timeOutPauseClick).create();
			endDialog.show();
		} else {
			iv_continue.setImageResource(R.drawable.run_stop);
			unlock_view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void stopRun(boolean isSuccess) {
		if (!isSuccess) {
			endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.ble_not_respond).setCancelable(false)
				.setRightButton(R.string.yes, timeOutConutineClick)
				.setLeftButton(R.string.no, timeOutPauseClick).create();
			endDialog.show();
		} else {
			// When the presenter keeps no data, the screen simply finishes.
			if (!mPersenter.isSaveData()) {
				LogUtil.dAndSave("stopRun 不保存数据，直接退出了，，，", Constants.SPORT_PATH);
				finish();
			} else {
				mapModel.setStartTime(mPersenter.proHealthActivity.getDate().getTime());
				// Five or fewer track points end without a screenshot. With 5 points the activity
				// finishes, and with 6 it shows the wait dialog and captures the map.
				if (DeviceSportRunPresenter.getDefault().latLngDomainList.size() <= 5) {
					LogUtil.dAndSave("stopRun 保存数据，轨迹点不足5个，直接退出，，，", Constants.SPORT_PATH);
					finish();
				} else {
					// The exit dialog is created once and reused on later stops.
					if (exitDialog == null) {
						exitDialog = DialogUtil.endRunTipDialog(this, R.string.end_run_tip);
					}
					exitDialog.show();
					LogUtil.dAndSave("stopRun 保存数据，弹出了退出框,等待地图截图，，，", Constants.SPORT_PATH);
					// saveBitmapAndJump runs only from this callback, after the map has been ended
					// and captured.
					mapModel.endAndShot(new MapScreenShotCallback() {
						@Override
						public void shotComplet(Bitmap bitmap) {
							LogUtil.dAndSave("stopRun 截图回调成功，，，", Constants.SPORT_PATH);
							saveBitmapAndJump(bitmap);
						}
					});
				}
			}
		}
	}

	/**
	 * Writes the PNG in the background step, named after the presenter's start time under
	 * PIC_PATH. A null bitmap skips the file but still leads to the detail screen. exitDialog is
	 * set here because only stopRun's long-track branch, which creates it, calls this method.
	 */
	private void saveBitmapAndJump(final Bitmap bitmap) {
		new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
			@Override
			public Object doInBackground(String... params) {
				if (bitmap != null) {
					File filePath = new File(Constants.PIC_PATH, mPersenter.getStartTime() + ".png");
					BitmapUtil.saveBitmap(bitmap, filePath.getAbsolutePath());
				}
				return null;
			}

			@Override
			public void onPostExecute(Object result) {
				exitDialog.dismiss();
				mPersenter.proHealthActivity.getType();
				SportDetailActivity.startActivity(SportRunActivity.this, mPersenter.proHealthActivity);
				LogUtil.dAndSave("stopRun 保存截图成功，返回主页刷新，，，", Constants.BUG_PATH);
				finish();
			}
		}).execute("");
	}

	@Override
	public void continueRun(boolean isSuccess) {
		// Any endDialog still showing is dismissed first, whatever the result. A failure opens a
		// new no-response dialog that is not kept in a field.
		if (endDialog != null && endDialog.isShowing()) {
			endDialog.dismiss();
		}
		if (!isSuccess) {
			new CommonDialog.Builder(mActivity).setMessage(R.string.ble_not_respond).setCancelable(false)
				.setRightButton(R.string.yes, timeOutConutineClick)
				.setLeftButton(R.string.no, timeOutPauseClick).create().show();
		} else {
			// On success, restores the controls that a successful pauseRun changed.
			unlock_view.setVisibility(View.VISIBLE);
			iv_continue.setImageResource(R.drawable.continue_icon);
			iv_end.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void getRunData(SportRunningBean proHealthActivity) {

		LogUtil.d(proHealthActivity);

		// Parses the distance text, multiplies by 1000 and truncates. For example, "1.2345" gives
		// 1234. doEndRun checks this value against MAX_SAVE_DISTANCE.
		total_distance = (int) (NumUtil.parseFloat(proHealthActivity.distance) * 1000);
		tv_total_distance.setText(proHealthActivity.distance);
		tv_calorie.setText(proHealthActivity.calorie);
		tv_total_time.setText(proHealthActivity.duration);
		tv_header_rate.setText(proHealthActivity.heartRate);
		tvMapTime.setText(proHealthActivity.duration);
		tv_av_pace.setText(proHealthActivity.pace);
		tvMapDistance.setText(proHealthActivity.distance);
		runTargetView.setData(proHealthActivity.percent);
		tv_progress.setText(proHealthActivity.precentText);
		tv_step.setText(proHealthActivity.step);
		tv_av_speed.setText(proHealthActivity.speed);

		// Both GPS views receive the raw signal value. Only the labels depend on it being 0.
		gps_view.setGPSSignalStrength(proHealthActivity.signalValue);
		gps_view2.setGPSSignalStrength(proHealthActivity.signalValue);

		if (proHealthActivity.signalValue == 0) {
			tv_signal.setVisibility(View.GONE);
			tv_signal2.setVisibility(View.GONE);
		} else {
			tv_signal.setVisibility(View.VISIBLE);
			tv_signal2.setVisibility(View.VISIBLE);
		}

		// Hides the step figure for activity types found in SportDataHelper.showStepList. Once the
		// view is gone, this check is skipped and nothing here shows it again.
		if (tv_step.getVisibility() == View.VISIBLE && SportDataHelper.showStepList.contains(mPersenter
			.proHealthActivity.getType())) {
			tv_step.setVisibility(View.GONE);
		}

		// The no-location icon is hidden as soon as any run data arrives.
		if (ivNoLocation.getVisibility() == View.VISIBLE) {
			ivNoLocation.setVisibility(View.GONE);
		}
	}

	@Override
	public void connecetTimeOut() {
		super.connecetTimeOut();
		// Pauses the run and asks the user. Yes uses the same continue handler as the end dialog,
		// while no runs an empty listener and nothing more is done here.
		mPersenter.pauseRun();
		new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_disconnect).setCancelable(false)
			.setRightButton(R.string.yes, continueSportClick)
			.setLeftButton(R.string.no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			}).create().show();
	}

	@Override
	public void getTargetValue(String targetValue) {
		// A null or empty value hides the target row. Otherwise, the row shows the text.
		if (TextUtils.isEmpty(targetValue)) {
			llTarget.setVisibility(View.GONE);
		} else {
			llTarget.setVisibility(View.VISIBLE);
			tvTarget.setText(targetValue);
		}
	}

	/**
	 * No-op Animator.AnimatorListener, so hidMap can override only onAnimationEnd.
	 */
	static class AnimatorListenerAdapter implements Animator.AnimatorListener {
		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {

		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	}
}
