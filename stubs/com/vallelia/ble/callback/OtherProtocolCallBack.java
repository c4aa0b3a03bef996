// Replacement for the band SDK (com.vallelia.ble), local part: a callback type, written from the app's callers.
package com.vallelia.ble.callback;

/** Answers to BLEManager.setMenstrual and setMenstrualRemind, given to every registered ICallBack. */
public class OtherProtocolCallBack {
    public enum SettingType {
        MENSTRUAL, MENSTRUAL_REMIND
    }

    public interface ICallBack {
        void onSuccess(SettingType type);

        void onFailed(SettingType type);
    }
}
