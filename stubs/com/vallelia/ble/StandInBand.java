// Stand-in for the band itself (a device, not rebuilt), behind the replacement of the band SDK
// (com.vallelia.ble). Nothing about a band is made up here: each band in range, its identity, its
// function table and the records it holds are given through the static calls below, which only
// tests and tries use. With no band given, a scan finds nothing.
package com.vallelia.ble;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.data.manage.database.HealthRecord;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInBand {
    private static final List<StandInBand> bands = new CopyOnWriteArrayList<>();

    final String name;
    final String mac;
    final BasicInfo basicInfo;
    final SupportFunctionInfo functions;
    String softVersion;
    LiveData liveData;
    String rebootLog;
    final List<String> plates = new ArrayList<>();
    String currentPlate;
    WatchPlateScreenInfo screenInfo;
    /** What the band took, as JSON by setting name. */
    final Map<String, String> taken = new ConcurrentHashMap<>();
    private final List<Record> records = new ArrayList<>();
    /** The last of today's day summaries put on the band, which it keeps after a sync. */
    private HealthSport summary;

    static final class Record {
        final HealthRecord head;
        final List<? extends HealthRecord> items;

        Record(HealthRecord head, List<? extends HealthRecord> items) {
            this.head = head;
            this.items = items;
        }
    }

    private StandInBand(String name, String mac, BasicInfo basicInfo, SupportFunctionInfo functions) {
        this.name = name;
        this.mac = mac;
        this.basicInfo = basicInfo;
        this.functions = functions;
    }

    // ---- test API ----

    /**
     * Puts a band in range (replacing one with the same address): its name, address, basic info
     * (device id, battery, firmware) and function table.
     */
    public static void add(String name, String mac, BasicInfo basicInfo, SupportFunctionInfo functions) {
        remove(mac);
        bands.add(new StandInBand(name, mac, basicInfo, functions));
    }

    /** Takes a band out of range; a link to it ends (onConnectBreak). */
    public static void remove(String mac) {
        StandInBand band = inRange(mac);
        if (band != null) {
            bands.remove(band);
            BLEManager.post(() -> BLEManager.bandGone(band));
        }
    }

    /**
     * Forgets every band and the SDK's runtime state (link, registered callbacks, running scan or
     * transfer), as at a fresh start; what the SDK stored (idoLib.db) stays.
     */
    public static void reset() {
        bands.clear();
        BLEManager.resetRuntime();
    }

    /**
     * Puts a health record on the band, with its items (or null): a HealthSport, HealthSleep,
     * HealthHeartRate, HealthBloodPressed, HealthSpO2, HealthPressure, HealthGps (with their item
     * types), or a HealthActivity, HealthHeartRateSecond or HealthSwimming (no items). The next sync
     * hands it over and the band then no longer holds it, but for the last of today's HealthSport
     * records, whose totals are its live data while it is today's. Records without a mac address get
     * the band's.
     */
    public static void putRecord(String mac, HealthRecord record, List<? extends HealthRecord> items) {
        StandInBand band = get(mac);
        stamp(record, band.mac);
        if (items != null) {
            for (HealthRecord item : items) {
                stamp(item, band.mac);
            }
        }
        synchronized (band.records) {
            band.records.add(new Record(record, items));
        }
        if (record instanceof HealthSport && BLEManager.isToday(record)) {
            band.summary = (HealthSport) record;
        }
    }

    /** The software version the band tells (getDeviceSummarySoftVersionInfo). */
    public static void setSoftVersion(String mac, String version) {
        get(mac).softVersion = version;
    }

    /** The band's current values (getLiveData), instead of today's totals of the day summary it holds. */
    public static void setLiveData(String mac, LiveData liveData) {
        get(mac).liveData = liveData;
    }

    /** The band's reboot log text (collectDeviceRebootLog). */
    public static void setRebootLog(String mac, String log) {
        get(mac).rebootLog = log;
    }

    /** The watch plates (file names) on the band, the one shown, and the screen size. */
    public static void setWatchPlates(String mac, List<String> plates, String current, WatchPlateScreenInfo screen) {
        StandInBand band = get(mac);
        band.plates.clear();
        band.plates.addAll(plates);
        band.currentPlate = current;
        band.screenInfo = screen;
    }

    /**
     * The user asks for something on the band: the camera, find the phone (FIND_PHONE_START, then
     * FIND_PHONE_STOP), a music command; reaches the app if the band is connected.
     */
    public static void sendControlEvent(String mac, DeviceControlAppCallBack.DeviceControlEventType type) {
        StandInBand band = get(mac);
        BLEManager.post(() -> BLEManager.controlEvent(band, type));
    }

    /** JSON of the last value the band took for a setting (e.g. "goal", "units", "time"), or null. */
    public static String received(String mac, String setting) {
        return get(mac).taken.get(setting);
    }

    // ---- used by BLEManager ----

    private static void stamp(HealthRecord r, String mac) {
        if (r != null && r.macAddress == null) {
            r.macAddress = mac;
        }
    }

    private static StandInBand get(String mac) {
        StandInBand band = inRange(mac);
        if (band == null) {
            throw new IllegalArgumentException("no stand-in band " + mac);
        }
        return band;
    }

    static StandInBand inRange(String mac) {
        for (StandInBand band : bands) {
            if (band.mac.equalsIgnoreCase(String.valueOf(mac))) {
                return band;
            }
        }
        return null;
    }

    static List<StandInBand> all() {
        return new ArrayList<>(bands);
    }

    BLEDevice device() {
        BLEDevice device = new BLEDevice();
        device.mDeviceName = name;
        device.mDeviceAddress = mac;
        device.mDeviceId = basicInfo == null ? 0 : basicInfo.deivceId;
        return device;
    }

    /** The values set by setLiveData, or today's totals of the day summary (all 0 without one). */
    LiveData liveData() {
        if (liveData != null) {
            return SdkStore.from(SdkStore.json(liveData), LiveData.class);
        }
        LiveData data = new LiveData();
        HealthSport today = summary;
        if (today != null && BLEManager.isToday(today)) {
            data.total_step = today.totalStepCount;
            data.total_calories = today.totalCalory;
            data.total_distances = today.totalDistance;
            data.total_active_time = today.totalActiveTime;
        }
        return data;
    }

    /** Hands over the records held, which the band then no longer holds. */
    List<Record> takeRecords() {
        synchronized (records) {
            List<Record> list = new ArrayList<>(records);
            records.clear();
            return list;
        }
    }

    /** A factory reset: the band forgets what it took and the records it held. */
    void factoryReset() {
        taken.clear();
        summary = null;
        takeRecords();
    }
}
