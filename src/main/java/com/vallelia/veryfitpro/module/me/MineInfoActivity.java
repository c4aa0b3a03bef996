/*
 * Shows and edits the user's profile (name, avatar, birthday, gender, height, weight) and saves it
 * through MineInfoPresenter. The presenter's getUserBean call at the end of initData delivers the
 * loaded profile to getUserInfo, which fills the views and makes two clones: userBean takes every
 * edit from the pickers and the name field, while origenUser stays as loaded. The title bar's
 * right button compares the two. It finishes at once when nothing changed and otherwise checks the
 * network or the device connection before handing userBean to the presenter. saveUserInfo and
 * uploadHeader receive the presenter's results, and a new avatar is uploaded as soon as it is
 * picked, apart from the profile save.
 */
package com.vallelia.veryfitpro.module.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.customview.CircleImageView;
import com.vallelia.veryfitpro.customview.WheelViewDialog;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.weight.WeightDataHelper;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.io.IOException;
import java.io.InputStream;

public class MineInfoActivity extends BaseActivity<MineInfoPresenter> implements IUserInfoManagerView, View.OnClickListener  {
    private CircleImageView mine_header;
    private TextView tv_username;
    private EditText ed_username;
    private TextView tv_birthday;
    private TextView tv_sex;
    private TextView tv_height;
    private TextView tv_weight;
    private RelativeLayout iv_birthday;
    private RelativeLayout iv_sex;
    private RelativeLayout iv_height;
    private RelativeLayout iv_weight;
    /**
     * Labels from R.array.unit_sex, indexed by gender minus one both when shown and when picked.
     */
    private String[] sexArray;

    /**
     * Passed to the photo dialog; its onSuccess puts the default avatar back and clears the
     * is_set_headimg flag.
     */
    public interface IRemovePhotoCallBack {
        void onSuccess();
    }

    PhotoHelper photoHelper;
    /**
     * Working copy that every picker and the name field write into; it stays null until
     * getUserInfo runs, which is why the text watcher checks it.
     */
    private UserBean userBean;
    /**
     * Copy of the loaded profile, kept unchanged as the baseline for the equality check on save.
     */
    private UserBean origenUser;

    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.peronal_information)
                .setRightOnClick(v -> {

                    // When the profile is unchanged, the button animation runs and the screen
                    // closes after 500 ms without saving.
                    if((userBean.equals(origenUser))) {
                        commonTitleBarHelper.startRightAnimation();
                        ThreadUtil.delayTask(() -> {
                            finish();
                        },500);
                    }else {
                        commonTitleBarHelper.startRightAnimation();
                        // Logged-in users save to the server, so a network and a non-empty
                        // nickname are required. Otherwise the save reaches only the device and
                        // local storage, so a connected band is required.
                        if (CacheHelper.getInstance().isLogin()) {
                            if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
                                showToast(R.string.no_network_tips);
                                // Each early return stops the animation itself, because
                                // saveUserInfo, which otherwise closes it, will not be called.
                                commonTitleBarHelper.closeAnimation();
                                return;
                            }
                            if (TextUtils.isEmpty(getEditTextStr(ed_username))) {
                                showToast(R.string.input_nick_name);
                                ed_username.requestFocus();
                                commonTitleBarHelper.closeAnimation();
                                return;
                            }

                           mPersenter.saveUser(userBean);
                        } else {
                            if (!BleSdkWrapper.isConnected()) {
                                showToast(R.string.disConnected);
                                commonTitleBarHelper.closeAnimation();
                                return;
                            }
                            mPersenter.saveUser(userBean);
                        }


                        // A gender of 1 or below is logged as event V1 and any other value as V2,
                        // after the save has been started.
                        if (userBean.gender <= 1){
                            setBaiduStat("V1","个人资料界面性别-男");
                        }else {
                            setBaiduStat("V2","个人资料界面性别-女");
                        }

                    }
                    // Runs on every click, including the unchanged case, and before any save
                    // result arrives, so the stored height follows the edited value whatever the
                    // save outcome.
                    AppSharedPreferencesUtils.getInstance().setUserHeight(userBean.height);
                });

        mine_header = (CircleImageView) findViewById(R.id.mine_header);
        tv_username = (TextView) findViewById(R.id.mine_name);
        ed_username = (EditText) findViewById(R.id.personal_username);
        tv_birthday = (TextView) findViewById(R.id.personal_birthday);
        tv_sex = (TextView) findViewById(R.id.personal_sex);
        tv_height = (TextView) findViewById(R.id.personal_height);
        tv_weight = (TextView) findViewById(R.id.personal_weight);

        iv_birthday = (RelativeLayout) findViewById(R.id.personal_birthday_to);
        iv_sex = (RelativeLayout) findViewById(R.id.personal_sex_to);
        iv_height = (RelativeLayout) findViewById(R.id.personal_height_to);
        iv_weight = (RelativeLayout) findViewById(R.id.personal_weight_to);
        sexArray = getResources().getStringArray(R.array.unit_sex);
        mine_header.setOnClickListener(this);
        iv_sex.setOnClickListener(this);
        iv_height.setOnClickListener(this);
        iv_weight.setOnClickListener(this);
        iv_birthday.setOnClickListener(this);

        // Keeps the header name label in step with the field on each keystroke and writes the
        // final text into userBean.
        ed_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_username.setText(getEditTextStr(ed_username));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userBean != null) {
                    userBean.username = getEditTextStr(ed_username);
                }
            }
        });
        photoHelper = new PhotoHelper(this);
        // Loads the profile; the result arrives in getUserInfo, which fills the views and sets
        // userBean.
        mPersenter.getUserBean();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = photoHelper.onActivityResult(requestCode, resultCode, data);
        // A null bitmap, meaning no photo was produced, leaves the avatar and the flag untouched.
        if (bitmap != null) {
            mine_header.setImageBitmap(bitmap);
            //上传头像文件
            mPersenter.uploadHeader();
            // Marks that a custom avatar exists, so getUserInfo shows the loaded header bitmap
            // instead of the default drawable.
            SPUtils.put("is_set_headimg", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; when it is granted, the capture screen is opened
        // with argument 1.
        if (requestCode == PhotoHelper.REQUEST_CAMERA_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoHelper.jumpCaptureActivity(1);
            }
        }
    }


    @Override
    public void getUserInfo(UserVO userVO) {
        // Both clones come from the same source: edits go to userBean, while origenUser is kept
        // for the comparison in the title bar click.
        userBean = (UserBean) userVO.userBean.clone();
        origenUser = (UserBean) userVO.userBean.clone();
        boolean is_set_headimg = (boolean) SPUtils.get("is_set_headimg", false);
        if (is_set_headimg) {
            mine_header.setImageBitmap(userVO.headerBitmap);
        } else {
            // Without a custom avatar, the default drawable is decoded from raw resources; a
            // failure to close the stream is ignored.
            InputStream is = getResources().openRawResource(R.drawable.default_header);
            Bitmap mBitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException ignored) {
            }
            mine_header.setImageBitmap(mBitmap);
        }
        ed_username.setText(userVO.userBean.username);
        tv_username.setText(userVO.userBean.username);
        // Expects the birthday as year-month-day separated by '-', with at least three parts. Only
        // the day is zero-padded, so "1990-5-7" becomes "07 -5- 1990".
        String[] yy_mm_dd = userVO.birthday.split("-");

        if (yy_mm_dd[2].trim().length() == 1) {
            yy_mm_dd[2] = "0" + yy_mm_dd[2].trim();
        }
        String birthday_dmy = yy_mm_dd[2] + " -" + yy_mm_dd[1] + "- " + yy_mm_dd[0];
        tv_birthday.setText(birthday_dmy);
        // Gender 1 or below maps to index 0, and any index at or past the last array slot becomes
        // 1; for example, gender 2 with a two-label array gives index 1.
        int position = (userVO.userBean.gender - 1);
        position = position <= 0 ? 0 : position;
        position =position>=sexArray.length-1?1:position;
        tv_sex.setText(sexArray[position]);
        tv_weight.setText(String.valueOf(userVO.weightStr));
        tv_height.setText(String.valueOf(userVO.heightStr));
        //edit光标位于最后
        ed_username.setSelection(ed_username.getText().toString().length());
    }

    @Override
    public void saveUserInfo(boolean isSuccess) {
        // Stops the button animation started on save whatever the result; only success closes the
        // screen.
        commonTitleBarHelper.closeAnimation();
        if (isSuccess) {
            showToast(R.string.set_success);
            finish();
        } else {
            showToast(R.string.set_fail);
        }
    }

    @Override
    public void uploadHeader(boolean isSuccess) {
        LogUtil.d("isSuccess:" + isSuccess);
        if (isSuccess) {
            // Copies the URL the presenter just stored, so a later profile save carries the new
            // avatar address.
            userBean.headerUrl = ProSpDataManager.getCurrentUserBean().headerUrl;
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Preselected wheel row for the gender picker; it stays 0 when gender is 0 or negative.
        int position = 0;
        switch (v.getId()) {
            case R.id.mine_header:
                photoHelper.showPhotosDaiglog(this, new IRemovePhotoCallBack() {
                    @Override
                    public void onSuccess() {
                        InputStream is = getResources().openRawResource(R.drawable.default_header);
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                        mine_header.setImageBitmap(mBitmap);
                        SPUtils.put("is_set_headimg", false);
                        showToast(R.string.remove_photo_success);
                    }
                });
                break;

            //日期选择
            case R.id.personal_birthday_to:
                // Passed as year, month and day, but the picker returns day, month and year as
                // value, value2 and value3.
                int[] birthdays = {userBean.year, userBean.month, userBean.day};
                DialogUtil.showWheelBirthDayDialog(this, birthdays, new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int value, int value2, int value3) {
                        userBean.day = value;
                        userBean.month = value2;
                        userBean.year = value3;
                        tv_birthday.setText(getString(R.string.person_birth, value, value2 , value3 ));
                    }
                });
                break;

            case R.id.personal_height_to:
                // Metric units edit height in centimetres and derive heightLb from it; imperial
                // units edit heightLb in inches and derive centimetres.
                if (BleSdkWrapper.isDistUnitKm()) {
                    DialogUtil.showWheelHeightDialog(this, userBean.height, new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int value, int value2, int value3) {
                            userBean.height = value;
                            userBean.heightLb = UnitUtil.cm2inchs(value);
                            tv_height.setText(userBean.height + " " + IdoApp.getString(R.string.unit_cm));
                        }
                    });
                } else {
                    DialogUtil.showWheelHeightMileDialog(this, userBean.heightLb, new WheelViewDialog.OnSelectClick() {
                        @Override
                        public void onSelect(int value, int value2, int value3) {
                            // The first wheel value is read as feet minus one and the second as
                            // inches, so value 4 and value2 6 give 12*5+6 = 66 inches.
                            int inch = (12 * (value + 1) + value2);
                            int  cmheight = UnitUtil.inch2cm(inch);

                            userBean.heightLb = inch;
                            userBean.height = cmheight;

                            tv_height.setText(UnitUtil.getUnitStr(inch, UnitUtil.getMode()));
                        }
                    });
                }
                break;
            case R.id.personal_sex_to:
                // Wheel rows are gender minus one, and the chosen row is stored back as row plus
                // one.
                if (userBean.gender > 0) {
                    position = userBean.gender - 1;
                }
                DialogUtil.showWheelSexDialog(this, position, new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int value, int value2, int value3) {
                        userBean.gender = value + 1;
                        tv_sex.setText(sexArray[value]);
                    }
                });
                break;
            case R.id.personal_weight_to:

                // Preselects the stored value in the current weight unit; a unit outside 1 to 3
                // leaves it at 0.
                int weight = 0;
                int unit = BleSdkWrapper.getWeightUnit();

                // 1: kg, 2: lb, 3: st
                switch (unit){
                    case 1:
                        weight = userBean.weight;
                        break;
                    case 2:
                        weight = userBean.weightLb;
                        break;
                    case 3:
                        weight = userBean.weightSt;
                        break;
                }
                DialogUtil.showWheelWeightDialog(this, weight, new WheelViewDialog.OnSelectClick() {
                    @Override
                    public void onSelect(int value, int value2, int value3) {
                        // 体重转换
                        userBean.weight = (int) WeightDataHelper.transWeightToKg(value);
                        // The picked value is in the current unit. It is stored as it is in that
                        // unit's field, and the other two fields are converted from it and
                        // rounded; for example, unit 2 and 150 set weightLb to 150 and derive
                        // weight and weightSt.
                        switch (BleSdkWrapper.getWeightUnit()) {
                            case 1:
                                userBean.weight = value;
                                userBean.weightLb = Math.round(UnitUtil.kg2lb(value));
                                userBean.weightSt = Math.round(UnitUtil.kg2st(value));
                                break;
                            case 2:
                                userBean.weightLb = value;
                                userBean.weight = Math.round(UnitUtil.lb2kg(value));
                                userBean.weightSt = Math.round(UnitUtil.lb2st(value));
                                break;
                            case 3:
                                userBean.weightSt = value;
                                userBean.weight = Math.round(UnitUtil.st2kg(value));
                                userBean.weightLb = Math.round(UnitUtil.st2lb(value));
                                break;
                        }
                        // Shows the raw picked value with the unit label, not a converted figure.
                        String weightStr = value + WeightDataHelper.getWeightUnitStr();
                        tv_weight.setText(weightStr);
                    }
                });
                break;
        }
    }
}
