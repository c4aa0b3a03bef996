package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.veryfitpro.util.FunctionHelper;

/**
 * The app's way to the band SDK (BLEManager, LocalDataManager): link, bind, device info, the
 * settings it sends and the unit preferences read from the band's units. Answers arrive on the
 * callbacks registered here, on the main thread.
 */
public class BleSdkWrapper {
    /** Debug switch of TestActivity (body-fat scale or plain weight). */
    public static boolean isSupportWeight;

    // ---- link

    public static boolean isConnected() {
        return BLEManager.isConnected();
    }

    public static boolean isBind() {
        return BLEManager.isBind();
    }

    public static void connect(BLEDevice device) {
        BLEManager.connect(device);
    }

    /** Ends the link; the registered BaseConnCallBacks hear onConnectBreak. */
    public static void disConnect() {
        BLEManager.disConnect();
    }

    public static void autoConnect() {
        BLEManager.autoConnect();
    }

    public static void registerConnectCallBack(BaseConnCallBack callBack) {
        BLEManager.registerConnectCallBack(callBack);
    }

    public static void unregisterConnectCallBack(BaseConnCallBack callBack) {
        BLEManager.unregisterConnectCallBack(callBack);
    }

    // ---- bind

    public static void bind() {
        BLEManager.bind();
    }

    public static void registerBindCallBack(BindCallBackWrapper callBack) {
        BLEManager.registerBindCallBack(callBack);
    }

    /** Unbinds with the connected band's agreement. */
    public static void unbind(UnbindCallBackWrapper callBack) {
        BLEManager.unBind(callBack);
    }

    /** Unbinds on the phone only, connected or not. */
    public static void forceUnbind(UnbindCallBackWrapper callBack) {
        BLEManager.forceUnbind(callBack);
    }

    // ---- device info

    /** Asks the band for its basic info; the answer goes to onGetBasicInfo of the registered wrappers. */
    public static void getBasicInfo() {
        BLEManager.getBasicInfo();
    }

    /**
     * Fetches and stores the band's function table, then reports it to the wrapper's view: success
     * with the table, or error when none came (no band connected).
     */
    public static void getFunctionTables(GetDeviceInfoCallBackWrapper callBack) {
        BLEManager.registerGetDeviceInfoCallBack(callBack);
        BLEManager.getFunctionTables();
    }

    public static void registerGetDeviceInfoCallBack(GetDeviceInfoCallBackWrapper callBack) {
        BLEManager.registerGetDeviceInfoCallBack(callBack);
    }

    public static void unregisterGetDeviceInfoCallBack(GetDeviceInfoCallBackWrapper callBack) {
        BLEManager.unregisterGetDeviceInfoCallBack(callBack);
    }

    /** The band's function table; an empty one (nothing supported) before any was fetched. */
    public static SupportFunctionInfo getSupportFunctionInfo() {
        SupportFunctionInfo info = FunctionHelper.getSupportFunctionInfo();
        return info != null ? info : new SupportFunctionInfo();
    }

    public static boolean isSupportGps() {
        return getSupportFunctionInfo().ex_gps;
    }

    // ---- units

    /** The band's units; a blank Units (to be filled and sent) while the band has none. */
    public static Units getUnits() {
        Units units = LocalDataManager.getUnits();
        return units != null ? units : new Units();
    }

    /** 2 miles, otherwise 1 km. */
    public static int getDistanceUnit() {
        return getUnits().dist == 2 ? 2 : 1;
    }

    public static boolean isDistUnitKm() {
        return getDistanceUnit() == 1;
    }

    /** 2 lb, 3 st, otherwise 1 kg. */
    public static int getWeightUnit() {
        int weight = getUnits().weight;
        return weight == 2 || weight == 3 ? weight : 1;
    }

    // ---- settings; the answers go to the registered SettingCallBackWrappers

    public static void registerSettingCallBack(SettingCallBackWrapper callBack) {
        BLEManager.registerSettingCallBack(callBack);
    }

    public static void setUserInfo(UserInfo userInfo) {
        BLEManager.setUserInfo(userInfo);
    }

    public static void setUnit(Units units) {
        BLEManager.setUnit(units);
    }

    public static void setWeatherData(WeatherInfo weatherInfo) {
        BLEManager.setWeatherData(weatherInfo);
    }
}
