package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.veryfitpro.common.task.RunTask;
import com.vallelia.veryfitpro.module.device.IDeviceSetView;

/**
 * Waits for the answer to one setting, registered (BLEManager / BleSdkWrapper
 * .registerSettingCallBack) just before the setting is sent. Every registered callback hears every
 * setting's answer, so the wrapper takes the first answer (of its type, when it was given one),
 * unregisters itself, reports it to the view and completes its task.
 */
public class SettingCallBackWrapper implements SettingCallBack.ICallBack {
    private final IDeviceSetView view;
    private final SettingCallBack.SettingType type;
    private RunTask<?> task;

    public SettingCallBackWrapper() {
        this(null, null);
    }

    public SettingCallBackWrapper(IDeviceSetView view) {
        this(view, null);
    }

    public SettingCallBackWrapper(IDeviceSetView view, SettingCallBack.SettingType type) {
        this.view = view;
        this.type = type;
    }

    /** The task to complete (RunTask.run()) once the answer came, so its AsyncTask goes on. */
    public SettingCallBackWrapper setRunnableComplete(RunTask<?> task) {
        this.task = task;
        return this;
    }

    @Override
    public void onSuccess(SettingCallBack.SettingType settingType, Object value) {
        if (take(settingType) && view != null) {
            view.success(value);
        }
    }

    @Override
    public void onFailed(SettingCallBack.SettingType settingType) {
        if (take(settingType) && view != null) {
            view.error(new Exception(settingType + " failed"));
        }
    }

    private boolean take(SettingCallBack.SettingType answer) {
        if (type != null && type != answer) {
            return false;
        }
        BLEManager.unregisterSettingCallBack(this);
        if (task != null) {
            task.run();
        }
        return true;
    }
}
