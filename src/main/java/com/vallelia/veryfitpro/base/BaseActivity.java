package com.vallelia.veryfitpro.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarHelper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;
import com.vallelia.veryfitpro.util.IntentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutResID(), binds the views,
 * sets up the title bar, fills the @IntentData fields, creates the presenter named by the type
 * argument and attaches this screen to it, then runs setNavigationBar(), initViews() and
 * initData(). The screen is then registered on the EventBus until onDestroy; BaseMessage events
 * reach handleMessage on the main thread. Permission answers reach requestPermissionsSuccess or
 * requestPermissionsFail.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P mPersenter;
    protected Activity mActivity;
    protected CommonTitleBarHelper commonTitleBarHelper;
    protected AppSharedPreferencesUtils share = AppSharedPreferencesUtils.getInstance();

    public abstract int getLayoutResID();

    public abstract void initData();

    public void initViews() {
    }

    protected void setNavigationBar() {
    }

    protected void handleMessage(BaseMessage message) {
    }

    public void requestPermissionsSuccess(int requestCode) {
    }

    public void requestPermissionsFail(int requestCode) {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
        mActivity = this;
        commonTitleBarHelper = new CommonTitleBarHelper(this);
        IntentHelper.resolveIntentData(this);
        mPersenter = (P) PresenterFactory.create(getClass(), BaseActivity.class);
        if (mPersenter != null) {
            mPersenter.attachView(this);
        }
        setNavigationBar();
        initViews();
        initData();
        // Registered last: a sticky event is delivered during register and may use what initData
        // set up (MainActivity.googleFit).
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseMessage(BaseMessage message) {
        handleMessage(message);
    }

    @Override
    protected void onDestroy() {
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
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Answers to this activity's own requests (both request forms) go to requestPermissionsSuccess
     * when every permission was granted, otherwise to requestPermissionsFail. Requests a fragment
     * made carry the fragment's index in the high bits and are left to the fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode >>> 16) != 0) {
            return;
        }
        if (allGranted(grantResults)) {
            requestPermissionsSuccess(requestCode);
        } else {
            requestPermissionsFail(requestCode);
        }
    }

    static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Starts cls with the flag under IntentData.DEFAULT_KEY, the extra a plain @IntentData boolean
     * field of the target is filled from.
     */
    public void startActivity(Class<?> cls, boolean flag) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(IntentData.DEFAULT_KEY, flag);
        startActivity(intent);
    }

    public void startActivityAndSelfFinish(Class<?> cls) {
        startActivity(cls);
        finish();
    }

    /**
     * Debug builds let a bad id throw; release builds log it and fall back to 0 / "".
     */
    public int getResColor(int resId) {
        try {
            return ContextCompat.getColor(this, resId);
        } catch (RuntimeException e) {
            if (GlobalParas.isDebug()) throw e;
            DebugLog.e("getResColor " + resId + ": " + e);
            return 0;
        }
    }

    public String getResStr(int resId, Object... formatArgs) {
        try {
            return getResources().getString(resId, formatArgs);
        } catch (RuntimeException e) {
            if (GlobalParas.isDebug()) throw e;
            DebugLog.e("getResStr " + resId + ": " + e);
            return "";
        }
    }

    public String getEditTextStr(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * No statistics SDK is in the app; the event is logged.
     */
    public void setBaiduStat(String eventId, String label) {
        DebugLog.d("stat " + eventId + " " + label);
    }
}
