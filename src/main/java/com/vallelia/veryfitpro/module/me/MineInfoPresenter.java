/*
 * Sends profile edits to the band over BLE and to the server, and uploads the avatar image,
 * reporting results to the attached view. saveUser first pushes user info and stride units to the
 * device when connected, then calls updateServer. The outcome of updateServer alone decides the
 * view's saveUserInfo result and whether the profile is stored locally through MineInfoHelper.
 * When the user is not logged in, both the profile save and the avatar upload skip the network and
 * report success. The view is held weakly through mWeak and checked before each callback.
 */
package com.vallelia.veryfitpro.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.SettingCallBackWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.task.AsyncTask;
import com.vallelia.veryfitpro.common.task.RunTask;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.util.PageDataUtil;

public class MineInfoPresenter<T extends IUserInfoManagerView> extends GetUserInfoPresenter<T> {
    public void uploadHeader() {
        // Logged-out users with an attached view get an immediate success without any upload.
        if(!CacheHelper.getInstance().isLogin() && mWeak.get() != null){
            mWeak.get().uploadHeader(true);
            return;
        }
        // Uploads the cached header image file, keyed by the id of the inherited userBean.
        HttpClient.getInstance().uploadHeader(CacheHelper.getInstance().getUserHeader().getAbsolutePath(),userBean.id,  new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("result:" + result);
                LogUtil.dAndSave("上传头像成功:" + result ,LogPath.BUG_PATH);
                ResultBean<String> objectResultBean = GsonUtil.fromJson(result, ResultBean.class, String.class);
                // Only a response with code 1 stores its data as the local header URL and is
                // reported to the view as success.
                if (objectResultBean != null && objectResultBean.code == 1) {
                    // Reloads the current user through a fresh GetUserInfoPresenter, so only
                    // headerUrl changes before it is saved.
                    GetUserInfoPresenter getUserInfoPresenter = new GetUserInfoPresenter();
                    UserBean userBean1 = getUserInfoPresenter.getCurrentUserBean();
                    userBean1.headerUrl = objectResultBean.data;
                    LogUtil.dAndSave("上传头像成功:" + userBean1 ,LogPath.BUG_PATH);
                    MineInfoHelper.saveUserInfo(userBean1);
                    if (mWeak.get() != null) {
                        mWeak.get().uploadHeader(true);
                        return;
                    }
                }
                // Reached for an unparsed response or any code other than 1.
                if (mWeak.get() != null) {
                    mWeak.get().uploadHeader(false);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                LogUtil.dAndSave("上传头像失败:" + e.toString() ,LogPath.BUG_PATH);
                if (mWeak.get() != null) {
                    mWeak.get().uploadHeader(false);
                }
            }
        });
    }

    public void saveUser(UserBean userBean) {
        // The device update runs only while connected; updateServer runs either way, and the
        // view's result does not wait for the BLE tasks.
        if (BleSdkWrapper.isConnected()) {
            UserInfo userInfo = LocalDataManager.getUserInfo();
            // Starts from the device user info held locally, so fields not copied below keep their
            // values, or from a new object when none exists.
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            userInfo.year = userBean.year;
            userInfo.month = userBean.month;
            userInfo.day = userBean.day;
            // The app stores gender starting at 1 and the device uses one lower, so app gender 2
            // is sent as 1.
            userInfo.gender = userBean.gender - 1;
            userInfo.height = userBean.height;
            userInfo.weight = userBean.weight;
//            保存步伐到SP
            Units units = BleSdkWrapper. getUnits();
            // Stride values are recomputed from gender and height. They are written to preferences
            // only while has_set_stride is false; a stride the user chose is kept and sent to the
            // device instead.
            units.stride = PageDataUtil.getStride(userInfo.gender,userBean.height);
            units.strideRun = PageDataUtil.getRunStride(userInfo.gender,userBean.height);
            if (!(Boolean) SPUtils.get("has_set_stride", false)) {
                AppSharedPreferencesUtils.getInstance().setStride(units.stride);
                AppSharedPreferencesUtils.getInstance().setRunStride(units.strideRun);
            } else {
                units.stride = AppSharedPreferencesUtils.getInstance().getStride();
                units.strideRun = AppSharedPreferencesUtils.getInstance().getRunStride();
            }
            // The RunTask passed here only logs before it runs.
            sendBle(userInfo,units).execute(new RunTask<Object>() {
                @Override
                public void onPreExecute(Object o) {
                    LogUtil.d("3  updateServer..........");
                }
            }, null);
        }
        updateServer(userBean);
    }

    private void saveHeight(UserInfo userInfo,int height){
        switch (BleSdkWrapper.getDistanceUnit()){
            case 1:
                userInfo.height = userBean.height;
                userInfo.height = userBean.height;
                break;
        }
    }

    private void updateServer(UserBean userBean) {
        // When logged out, nothing is sent and the save counts as successful, so only local
        // storage is updated.
        if (CacheHelper.getInstance().isLogin()) {
            HttpClient.getInstance().updateUserInfo(userBean, new IHttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ResultBean<String> objectResultBean = GsonUtil.fromJson(result, ResultBean.class, String.class);
                    // Only code 1 counts as success; an unparsable reply or any other code is a
                    // failure.
                    if (objectResultBean != null && objectResultBean.code == 1) {
                        saveUserInfoCallback(userBean, true);
                    } else {
                        saveUserInfoCallback(userBean, false);
                    }
                }

                @Override
                public void onFaild(HttpException e) {
                    saveUserInfoCallback(userBean, false);
                }
            });
        } else {
            saveUserInfoCallback(userBean, true);
        }
    }

    private void saveUserInfoCallback(UserBean userBean, boolean isSuccess) {
        // The profile is stored locally only on success, and the view is told either way if it is
        // still attached.
        if (isSuccess) {
            MineInfoHelper.saveUserInfo(userBean);
        }
        if (isAttachView()) {
            mWeak.get().saveUserInfo(isSuccess);
        }
    }

    private AsyncTask sendBle(UserInfo userInfo,Units units){
        // Each task registers a settings callback built around itself before issuing its BLE
        // command.
        RunTask<UserInfo> sendUserInfo = new RunTask<UserInfo>() {
            @Override
            public void onPreExecute(UserInfo o) {
                BleSdkWrapper.registerSettingCallBack(new SettingCallBackWrapper().setRunnableComplete(this));
                BleSdkWrapper.setUserInfo(o);
                LogUtil.d("1   发送个人信息到蓝牙任务...");
            }
        };
        RunTask<Units> sendUint = new RunTask<Units>() {
            @Override
            public void onPreExecute(Units units) {
                BleSdkWrapper.registerSettingCallBack(new SettingCallBackWrapper().setRunnableComplete(this));
                BleSdkWrapper.setUnit(units);
                LogUtil.d("2   发送单位信息到蓝牙任务...");
            }
        };
        // Chains the two tasks so user info is queued before units.
        return new AsyncTask().execute(sendUserInfo,userInfo).execute(sendUint,units);
    }
}
