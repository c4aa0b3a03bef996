/*
 * Drives the account tab: it shows a register button or the user's name, backup and scale items,
 * and a guide popup, and routes each tapped row to another screen or action. Visibility depends on
 * whether a band is bound, whether it supports login, and the cached login state. onVisiable asks
 * the presenter for the user, and the result comes back through getUserInfo and backUpSuccess.
 * Event-bus messages arrive in handleMessage and refresh the same widgets. Tapping the avatar
 * opens a full-screen popup in which the picture can be dragged. Lifting the finger or pressing
 * back dismisses it and drops the instance, so the next tap builds a new one.
 */
package com.vallelia.veryfitpro.module.me;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseFragment;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.location.LocationMessage;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.customview.ItemLableValue;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.bind.WebViewActivity;
import com.vallelia.veryfitpro.module.me.login.LoginOrRegisterActivity;
import com.vallelia.veryfitpro.module.weight.BalanceSearchActivity;
import com.vallelia.veryfitpro.module.weight.BalanceUnbindActivity;
import com.vallelia.veryfitpro.util.CommonQuestionGuideUtil;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.io.IOException;
import java.io.InputStream;

public class MeFragment extends BaseFragment<MineInfoMainPresenter> implements IUserInfoMainView {

    /**
     * These fields are filled by MeFragment$$ViewBinder. They are null before binding and after
     * unbind, so they may only be used while the view exists.
     */
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.il_ranking_list)
    ItemLableValue ilRankingList;
    @Bind(R.id.il_weight)
    ItemLableValue ilWeight;
    @Bind(R.id.il_sys_systems)
    ItemLableValue sysSettingItem;
    @Bind(R.id.il_faq)
    ItemLableValue faqItem;
    @Bind(R.id.mine_header)
    CircleImageView headerImg;
    @Bind(R.id.item_third_party)
    ItemLableValue mItemThirdParty;
    @Bind(R.id.rlBackUp)
    ItemLableValue rlBackUp;
    @Bind(R.id.register_warranty)
    ItemLableValue register_warranty;
    @Bind(R.id.about_product_help)
    ItemLableValue about_product_help;

    /**
     * This is found in the host activity, not in this fragment's view, and is used as the anchor
     * parent for the FAQ guide popup.
     */
    private View mMainLayout;
    PopupWindow popupWindow;
    /**
     * This is matched in onRequestPermissionsResult to tell the camera request apart from others.
     */
    private static final int REQUEST_CODE_PERMISSION = 272;
    /**
     * These are created lazily on the first resume that needs the update badge and are reused
     * after that.
     */
    Drawable drawableLeft = null;
    Drawable drawableRight = null;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        // This clears the compound drawables of the backup value text, so only text shows there
        // until a date is set.
        rlBackUp.getValueView().setCompoundDrawables(null,null,null,null);
        mMainLayout = mActivity.findViewById(R.id.layout_home);
        // The last backup date is read from shared preferences, and the row keeps its layout
        // default until a backup has happened at least once.
        String date = (String) SPUtils.get("uploadTime","");
        if(!TextUtils.isEmpty(date)){
            rlBackUp.setValue(String.format(getString(R.string.last_backup_date),date));
        }
    }

    /***
     * 判断是否弹出数据备份dialog
     */
    private void isShowDataBackUpDialog() {
        // The dialog is offered only once per manual login: the login flag must be set and the
        // session must not come from auto-login. Each path that shows the dialog clears the flag,
        // so later visits skip it.
        if (CacheHelper.getInstance().isLoginShowBackUp() && !CacheHelper.getInstance().isAutoLogin()) {
            String lastUrl = (String) SPUtils.get("LAST_UPLOAD_URL", "");
            String dataUrl = ProSpDataManager.getCurrentUserBean().dataUrl;

            String abcloudDbUrl = (String) SPUtils.get("ABCLOUD_DB_URL", "");
            UserBean userBean = MineInfoHelper.getCurrentUserBean();
            String userId = (String) SPUtils.get("userId", "");
            // When the server has no data URL for the user and the account status is not 2, a
            // database URL stored under the user ID key still counts as local data worth backing
            // up. The method then returns early so the dialog is not shown twice.
            if (TextUtils.isEmpty(dataUrl) && userBean != null && userBean.accountStatus != 2) {
                String oldDbUrl = (String) SPUtils.get(userId, "");
                if (! TextUtils.isEmpty(oldDbUrl)) {
                    DialogUtil.showBackUp(getActivity(), backUpClick);
                    CacheHelper.getInstance().setLoginShowBackUp(false);
                    return;
                }
            }
            // In all other cases the dialog appears when the last uploaded URL differs from the
            // user's current data URL. Two empty strings compare equal, so nothing is shown.
            if (!lastUrl.equals(dataUrl)) {
                DialogUtil.showBackUp(getActivity(), backUpClick);
                CacheHelper.getInstance().setLoginShowBackUp(false);
            }
        }
    }

    @Override
    protected void onVisiable() {
        DebugLog.d("MeFragment onVisible = " + isVisible());
        boolean isShowRegisterBtn;
        // The register button is hidden when a bound device lacks login support. Otherwise it
        // follows login state: logged out shows the button and hides backup, logged in hides the
        // button and shows backup. The ranking row is hidden on every path.
        if (BleSdkWrapper.isBind()) {
            if (!BleSdkWrapper.getSupportFunctionInfo().logIn) {
                isShowRegisterBtn = false;
                ilRankingList.setVisibility(View.GONE);
                rlBackUp.setVisibility(View.GONE);
            } else {
                ilRankingList.setVisibility(View.GONE);
                if (CacheHelper.getInstance().isLogin()) {
                    isShowRegisterBtn = false;
                    rlBackUp.setVisibility(View.VISIBLE);
                } else {
                    isShowRegisterBtn = true;
                    rlBackUp.setVisibility(View.GONE);
                }
            }
        } else {
            ilRankingList.setVisibility(View.GONE);
            if(CacheHelper.getInstance().isLogin()) {
                isShowRegisterBtn = false;
                rlBackUp.setVisibility(View.VISIBLE);
            }else {
                isShowRegisterBtn = true;
                rlBackUp.setVisibility(View.GONE);
            }
        }
        // The scale row depends only on weight support, whatever the login or bind state.
        ilWeight.setVisibility(CacheHelper.isSupportWeight() ? View.VISIBLE : View.GONE);
        btnRegister.setVisibility(isShowRegisterBtn ? View.VISIBLE : View.GONE);
        tvUserName.setVisibility(isShowRegisterBtn ? View.GONE : View.VISIBLE);

        // This request ends in getUserInfo, which fills the name and avatar. The ranking refresh
        // right after it is static and does not touch this view.
        mPersenter.getUserBean();
        RankListPresenter.updateRankInfo();
        String balanceDevice = (String) SPUtils.get("BALANCE_DEVICE", "");
        String deviceStr = (String) SPUtils.get("QN_BLE_DEVICE", "");
        // The label is chosen from the QN_BLE_DEVICE key, while the tap handler decides where to
        // go from BALANCE_DEVICE, so the two can disagree.
        if (TextUtils.isEmpty(deviceStr)) {
            ilWeight.setValue(getResources().getString(R.string.none_bind_balance));
        } else {
            ilWeight.setValue(getResources().getString(R.string.yunkangbao_balance));
        }
        isShowDataBackUpDialog();
    }

    @Override
    public void oninVisiable() {
        super.oninVisiable();
        DebugLog.d("MeFragment onVisible = " + isVisible());
        // This dismisses the FAQ guide if it is still showing when the tab goes away.
        CommonQuestionGuideUtil.getInstance().dismissPopWindow();
    }

    @OnClick({R.id.btn_register, R.id.il_weight, R.id.il_person_info
            , R.id.il_target_setting, R.id.il_sys_systems, R.id.il_faq, R.id.mine_header, R.id.item_third_party
            , R.id.rlBackUp,R.id.register_warranty,R.id.about_product_help})
    public void onClick(View view) {
        // A single handler serves every bound click and tells the views apart by ID. Unlisted IDs
        // fall through and do nothing.
        switch (view.getId()) {
            case R.id.register_warranty:
                openUrlByBrowser();
                break;
            case R.id.btn_register:
                // After starting login, type 200 is posted on the event bus for other listeners.
                startActivity(LoginOrRegisterActivity.class);
                EventBusHelper.post(200);
                break;
            case R.id.il_weight:
                // An empty stored scale address sends the user to scale search, tagged with the
                // calling screen. Otherwise the unbind screen opens.
                String deviceMac = (String) SPUtils.get("BALANCE_DEVICE", "");
                if (TextUtils.isEmpty(deviceMac)) {
                    Intent intent = new Intent(getActivity(), BalanceSearchActivity.class);
                    intent.putExtra("enterActivity", "MyselfFragment");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), BalanceUnbindActivity.class));
                }
                break;
            case R.id.il_person_info:
                jumpAcitvity(MineInfoActivity.class);
                break;
            case R.id.il_target_setting:
                jumpAcitvity(MeTargetSettingActivity.class);
                break;
            case R.id.il_sys_systems:
                jumpAcitvity(SysSettingsActivity.class);
                break;
            case R.id.il_faq:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.mine_header:

                // The popup exists before showAtLocation runs. If one was already there, it is
                // dismissed first and then shown again over the whole screen.
                showPopupWindow();
                View contentView = mRootView.findViewById(R.id.headerCenter);
                popupWindow.showAtLocation(contentView, Gravity.FILL, 0, 0);
                break;
            case R.id.item_third_party:
                startActivity(new Intent(getActivity(), ThirdPartyActivity.class));
                break;
            case R.id.rlBackUp:
                if (NetUtils.isConnected()) {
                    mPersenter.backUp();
                } else {
                    showToast(R.string.no_network_tips);
                }
                break;
            case R.id.about_product_help:
                jumpAcitvity(ProductHelpActivity.class);
                break;
        }
    }

    /**
     * 调用浏览器打开url
     */
    private void openUrlByBrowser() {
        // An implicit view intent is pinned to the first browser that AppUtil reports as
        // installed, in a fixed order. The last two checks also require a particular device maker.
        // If none match, no package is set and the system picks a handler.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (AppUtil.isInstallChrome(getActivity())) {
            intent.setPackage("com.android.chrome");
        } else if (AppUtil.isInstallFireFox(getActivity())) {
            intent.setPackage("org.mozilla.firefox");
        } else if (AppUtil.isInstallOpera(getActivity())) {
            intent.setPackage("com.opera.mini.android");
        } else if (AppUtil.isInstallQQBrowser(getActivity())) {
            intent.setPackage("com.tencent.mtt");
        } else if (AppUtil.isHuawei() && AppUtil.isInstallUCBrowser(getActivity())) {
            intent.setPackage("com.UCMobile");
        } else if (AppUtil.isMeiZu() && AppUtil.isInstallUCBrowser(getActivity())) {
            intent.setPackage("com.UCMobile");
        }
        // The fixed page address is attached after the package, whatever branch was taken.
        intent.setData(Uri.parse("https://warranty-scanner.example/#!/scanner"));
        startActivity(intent);
    }

    /**
     * 初始化相机权限
     */
    private void initPermissionForCamera(Context context) {
        // If the camera permission is already granted, this goes straight to warranty
        // registration. Otherwise the result comes back in onRequestPermissionsResult.
        int flagCamera = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (flagCamera != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
        } else {
            jumpAcitvity(RegisterWarrantyActivity.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because the request asks for a single permission. An
        // empty array, as when the request is cancelled, counts as a denial.
        if (REQUEST_CODE_PERMISSION == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                jumpAcitvity(RegisterWarrantyActivity.class);
            } else {
                showToast(R.string.without_photo_auth);
            }
        }
    }

    private void jumpAcitvity(Class c) {
        // Navigation is skipped when the fragment is detached, and blocked with a toast while a
        // device data sync is running.
        if (getActivity() != null) {
            if (DeviceSynchPresenter.getInstance().isSynchDataIng()) {
                showToast(R.string.in_syncing);
            } else {
                startActivity(new Intent(getActivity(), c));
            }
        }
    }

    @Override
    protected void handleMessage(BaseMessage msg) {
        // Type 500 only reloads the user. Types 501 and 502 also switch the header to the
        // logged-in layout. Type 202 must carry a LocationMessage, or the cast fails.
        switch (msg.getType()) {
            case 500:
                mPersenter.getUserBean();
                break;
            case 501:
            case 502:
                btnRegister.setVisibility(View.GONE);
                tvUserName.setVisibility(View.VISIBLE);
                rlBackUp.setVisibility(View.VISIBLE);
                mPersenter.getUserBean();
                break;
            case 202:
                LocationMessage locationMessage = (LocationMessage) msg;
                LogUtil.d(locationMessage);
                break;
        }
    }

    @Override
    public void clearDataSuccess() {
    }

    @Override
    public void getUserInfo(UserVO userInfo) {
        // The presenter's bitmap is stored even when a default image is shown, so the avatar popup
        // always shows the presenter's picture.
        tvUserName.setText(userInfo.userBean.username);
        headerBitmap = userInfo.headerBitmap;
        boolean is_set_headimg = (boolean) SPUtils.get("is_set_headimg", false);
        if (is_set_headimg) {
            headerImg.setImageBitmap(userInfo.headerBitmap);
        } else {
            // The default avatar is decoded from the raw resource, and the stream is closed right
            // away. A close failure is ignored, because the bitmap is already decoded.
            InputStream is = getResources().openRawResource(+R.drawable.default_header);
            Bitmap mBitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                // nothing to do
            }
            headerImg.setImageBitmap(mBitmap);
        }
    }

    /**
     * Touch tracking state for dragging the avatar in the popup. The down coordinates are moved
     * forward on each move event, so every step scrolls by its own delta only.
     */
    private Bitmap headerBitmap;
    private float headerX;
    private float headerY;
    private float downX = 0.0f;
    private float downY = 0.0f;
    private float moveX = 0.0f;
    private float moveY = 0.0f;
    private int dx;
    private int dy;

    @Override
    public void backUpSuccess(String backUpDate) {
        // A null date signals a failed backup. Otherwise the date is shown with the same format
        // initData uses.
        if (backUpDate == null) {
            showToast(R.string.fresh_failed);
        } else {
            showToast(R.string.upload_data_success);
            rlBackUp.setValue(String.format(getString(R.string.last_backup_date), backUpDate));
        }
    }

    private void showPopupWindow() {
        // An existing popup is only dismissed so it can be reshown. Touch-up and back both set the
        // field to null, so in practice the next tap builds a new one.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    private void initPopuptWindow() {
        // Focus on the content view lets the key listener below receive the back key.
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_mine_header, null, false);
        popupWindow_view.setFocusable(true); //这个很重要
        popupWindow_view.setFocusableInTouchMode(true);
        ImageView iv_mine_header = (ImageView) popupWindow_view.findViewById(R.id.mine_header_iv);
        iv_mine_header.setImageBitmap(headerBitmap);

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popupWindow_view, ScreenUtil.getScreenWidth(getContext()),
                ScreenUtil.getScreenHeight(getContext()));
        // A focusable popup takes the input, so the touch and key listeners on its content get the
        // events instead of the screen behind.
        popupWindow.setFocusable(true);//设置点击菜单以外其他地方以及返回键退出
        popupWindow.setAnimationStyle(R.style.AnimationFade);//设置动画

        //点击空白处时，隐藏掉pop窗口
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The image position is saved at touch-down, and the touch is treated
                            // as the start of a drag.
                            headerX = iv_mine_header.getX();
                            headerY = iv_mine_header.getY();
                            downX = event.getX();
                            downY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            headerX = iv_mine_header.getX();
                            headerY = iv_mine_header.getY();
                            moveX = event.getX();
                            moveY = event.getY();
                            // The scroll delta is the previous point minus the current one. For
                            // example, a down at x 100 and a move to x 90 give dx 10, and scrollBy
                            // moves the image content 10 pixels left, following the finger.
                            dx = (int) (downX - moveX);
                            dy = (int) (downY - moveY);
                            downX = moveX;
                            downY = moveY;
                            iv_mine_header.scrollBy(dx, dy); //移动图片
                            break;
                        case MotionEvent.ACTION_UP:
                            // On release, the scroll is reset from the saved position and the
                            // popup is closed and discarded.
                            iv_mine_header.scrollTo((int) headerX, (int) headerY);
                            popupWindow.dismiss();
                            popupWindow = null;
                            break;
                    }
                }
                return true;
            }
        });
        //点击返回处时，隐藏掉pop窗口
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isSussess = false;
                // Only the back key is consumed. Other keys return false so normal handling still
                // runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    isSussess = true;
                }
                return isSussess;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot and arrow only appear when a newer app version is flagged. setCompoundDrawables
        // draws using the bounds already set, so without setBounds the drawables would have zero
        // size.
        if (GlobalParas.has_new_version_app) {
            if (drawableLeft == null) {
                drawableLeft = getActivity().getResources().getDrawable(R.drawable.dot_red);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            }
            if (drawableRight == null) {
                drawableRight = getActivity().getResources().getDrawable(R.drawable.v_right_s);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            }
            ((TextView)sysSettingItem.findViewById(R.id.value)).setCompoundDrawables(drawableLeft, null, drawableRight, null);
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The FAQ guide is skipped for customized builds. Otherwise it waits for the first layout
        // pass, so the FAQ row has real coordinates before the popup is anchored to it.
        if (!GlobalParas.isCustomization) {
            faqItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isVisible() && (boolean) SPUtils.get("isFirstInMyselfFragment", true)) {
                        CommonQuestionGuideUtil.getInstance().showPopWindow(mActivity, mMainLayout, faqItem);
                    }
                    // The listener removes itself after its first call, so the guide check runs at
                    // most once per fragment view, whether or not it showed.
                    faqItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * This is handed to the backup dialog, and its confirm button starts the upload through the
     * presenter.
     */
    View.OnClickListener backUpClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPersenter.backUp();
        }
    };
}
