package com.vallelia.veryfitpro.module.bind.personinfo;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.IUserInfoManagerView;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;
import com.vallelia.veryfitpro.module.me.UserVO;

/**
 * The profile entered once after the first bind: name, gender, height (cm) and weight (kg). It is
 * saved like the profile screen saves it (to the band when connected, to the account when logged
 * in, and as the current user); then the first set-up is over and the home tab opens and syncs.
 */
public class PersonInfoActivity extends BaseActivity<MineInfoPresenter> implements IUserInfoManagerView {
    private EditText etName, etHeight, etWeight;
    private RadioGroup rgGender;
    private UserBean userBean;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.peronal_information);
        etName = findViewById(R.id.person_name);
        etHeight = findViewById(R.id.person_height);
        etWeight = findViewById(R.id.person_weight);
        rgGender = findViewById(R.id.person_gender);
        findViewById(R.id.person_save).setOnClickListener(v -> save());
        mPersenter.getUserBean();
    }

    @Override
    public void getUserInfo(UserVO userVO) {
        userBean = (UserBean) userVO.userBean.clone();
        etName.setText(userBean.username);
        rgGender.check(userBean.gender == 2 ? R.id.person_female : R.id.person_male);
        etHeight.setText(String.valueOf(userBean.height));
        etWeight.setText(String.valueOf(userBean.weight));
    }

    private void save() {
        int height, weight;
        try {
            height = Integer.parseInt(getEditTextStr(etHeight));
            weight = Integer.parseInt(getEditTextStr(etWeight));
        } catch (NumberFormatException e) {
            height = weight = 0;
        }
        if (getEditTextStr(etName).isEmpty()) {
            showToast(R.string.input_nick_name);
            return;
        }
        if (height < 50 || height > 250 || weight < 10 || weight > 300) {
            showToast(R.string.person_invalid);
            return;
        }
        userBean.username = getEditTextStr(etName);
        userBean.gender = rgGender.getCheckedRadioButtonId() == R.id.person_female ? 2 : 1;
        userBean.height = height;
        userBean.weight = weight;
        MineInfoHelper.resolverHeight(userBean);
        MineInfoHelper.resolverWeight(userBean);
        AppSharedPreferencesUtils.getInstance().setUserHeight(height);
        mPersenter.saveUser(userBean);
    }

    @Override
    public void saveUserInfo(boolean isSuccess) {
        if (!isSuccess) {
            showToast(R.string.set_fail);
            return;
        }
        SPUtils.put("first_start_app", false);
        MainActivity.startActivityAndRefresh(this);
        finish();
    }

    @Override
    public void uploadHeader(boolean isSuccess) {
        // No header is picked on this screen, so no upload is ever reported here.
    }
}
