/*
 * Persists small lists as JSON strings in SPUtils preferences. The get methods read a key and let
 * Gson rebuild an ArrayList. The add methods append one element and return the new JSON for the
 * caller to store. updateList removes an entry by its "mac" field in memory. None of the add or
 * update methods writes back to preferences.
 */
package com.vallelia.veryfitpro.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.id.app.comm.lib.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListCacheUtil {
    private static Gson mGson = new Gson();

    @Nullable
    public static ArrayList<Long> getStravaTimestampList(String spKey) {
        // An absent key yields "", which Gson.fromJson turns into null; the fallback below then
        // returns an empty list instead.
        String listJson = (String) SPUtils.get(spKey, "");
        Type listType = new TypeToken<ArrayList<Long>>() {
        }.getType();
        ArrayList<Long> arrayList = mGson.fromJson(listJson, listType);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }

        return arrayList;
    }
    @Nullable
    public static ArrayList<String> getLocalList(String spKey) {
        String listJson = (String) SPUtils.get(spKey, "");
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();

        // Unlike getStravaTimestampList, this returns null when the key holds nothing.
        return mGson.fromJson(listJson, listType);
    }

    public static String addTimestamp2List(Long timestamp, List<Long> timestampList) {
        if (timestampList == null) {
            // A null list is replaced by a fresh one, so the caller's reference is not filled;
            // only the returned JSON holds the new element.
            timestampList = new ArrayList<>();
        }
        timestampList.add(timestamp);
        return mGson.toJson(timestampList);
    }
    @NonNull
    public static String addJsonToList(String json, ArrayList<String> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(json);
        return mGson.toJson(list);
    }
    public static boolean updateList(String mac, ArrayList<String> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        // The class lock only excludes other code synchronized on ListCacheUtil.class; the list
        // passed in is modified in place.
        synchronized (com.vallelia.veryfitpro.util.ListCacheUtil.class) {
            for (int i = 0; i < list.size(); i++) {
                String addr = null;
                JSONObject obj = null;
                // Entries that are not JSON objects or lack a "mac" string are logged and skipped;
                // only the first matching entry is removed.
                try {
                    obj = new JSONObject(list.get(i));
                    addr = obj.getString("mac");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (addr != null && addr.equals(mac)) {
                    list.remove(i);
                    break;
                }
            }

        }
        // True comes back only for a null or empty list; any non-empty list yields false whether
        // or not an entry was removed.
        return false;
    }
}
