package com.vallelia.veryfitpro.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the home tabs. onCreateView inflates getLayoutResID(), binds the views, creates and
 * attaches the presenter named by the type argument, runs initView() and initData(), then registers
 * on the EventBus (until onDestroy; BaseMessage events reach handleMessage on the main thread).
 * onVisiable() runs each time the tab becomes visible (first resume while shown, every show after
 * a hide, every resume of the host while shown); oninVisiable() runs when it is hidden.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P mPersenter;
    protected View mRootView;
    protected Activity mActivity;

    protected abstract int getLayoutResID();

    public abstract void initData();

    public void initView() {
    }

    protected void onVisiable() {
    }

    protected void oninVisiable() {
    }

    protected void handleMessage(BaseMessage message) {
    }

    public void requestPermissionsSuccess(int requestCode) {
    }

    public void requestPermissionsFail(int requestCode) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, mRootView);
        mActivity = getActivity();
        mPersenter = (P) PresenterFactory.create(getClass(), BaseFragment.class);
        if (mPersenter != null) {
            mPersenter.attachView(this);
        }
        initView();
        initData();
        EventBusHelper.register(this);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisiable();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            oninVisiable();
        } else {
            onVisiable();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseMessage(BaseMessage message) {
        handleMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (mPersenter != null) {
            mPersenter.detachView();
        }
    }

    /**
     * True only when every permission is granted.
     */
    public boolean checkSelfPermission(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(int requestCode, String... permissions) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BaseActivity.allGranted(grantResults)) {
            requestPermissionsSuccess(requestCode);
        } else {
            requestPermissionsFail(requestCode);
        }
    }

    public void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * No statistics SDK is in the app; the event is logged.
     */
    public void setBaiduStat(String eventId, String label) {
        DebugLog.d("stat " + eventId + " " + label);
    }
}
