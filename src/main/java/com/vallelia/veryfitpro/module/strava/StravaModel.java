/*
 * Uploads locally stored workouts to Strava and handles the authorization code exchange.
 * uploadDatas reads the saved access token and activity records, filters them, and sends each
 * eligible one either as a plain activity request or, when it has track points, through
 * uploadStravaGps, which builds a GPX file in a background task and then hands its path to
 * realUploadStravaGps. State shared between calls lives in SPUtils: the access token, the time of
 * the last upload pass, and a cached list of already uploaded start timestamps. getStravaCode is
 * fed redirect URLs and passes the authorization code found in them to the token request on a
 * separate thread.
 */
package com.vallelia.veryfitpro.module.strava;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.LatLngBean;
import com.vallelia.veryfitpro.common.bean.StravaUploadResult;
import com.vallelia.veryfitpro.common.ble.SportDataHelper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.common.location.LatlngHelper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.ListCacheUtil;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.alternativevision.gpx.GPXParser;
import org.alternativevision.gpx.beans.GPX;
import org.alternativevision.gpx.beans.Track;
import org.alternativevision.gpx.beans.Waypoint;

public class StravaModel {

    public static final String URL_STRAVA = com.id.app.comm.lib.http.AbstractHttpManager.BASE_URL + "strava/oauth/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=http://www.redirect.example&approval_prompt=force&scope=activity:write";
    public static final String REDIRECT_URI = "http://www.redirect.example";
    public static final String URL_PRIVACY = "https://www.strava.com/legal/privacy";


    /**
     * Runs one upload pass; any missing precondition (no network, no token, still inside the
     * throttle window, no records) ends it silently. Upload requests are fired one per qualifying
     * activity without waiting for each other.
     */
    public static void uploadDatas() {
        if (!NetUtils.isConnected()) {
            return;
        }
        String strava_access_token = (String) SPUtils.get("strava_access_token", "");
        if(TextUtils.isEmpty(strava_access_token)){
            return;
        }
        long strava_last_upload_time = (long) SPUtils.get("strava_last_upload_time", 0L);
        long key_timeStamp = System.currentTimeMillis();
        // With the last pass 3 minutes ago, duration is 180000 ms, below the 300000 ms window, so
        // nothing is sent. Math.abs makes a stored time in the future count by its distance as
        // well.
        long duration = Math.abs(key_timeStamp - strava_last_upload_time);
        if (duration < 5 * 60 * 1000) {
            return;
        }
        List<ProHealthActivity> proHealthActivityAllData = ProHealthDataManager.getProHealthActivityAllData();
        if (proHealthActivityAllData == null) {
            return;
        }
        List<ProHealthActivity> proHealthActivities = new ArrayList<>();
        List<Long> timeStampList = new ArrayList<>();
        // Keeps the first non-null record for each start timestamp in milliseconds and drops
        // records whose duration is not positive, so duplicate records with the same start produce
        // a single upload.
        for (ProHealthActivity activityData : proHealthActivityAllData) {
            if (activityData != null) {
                if (!timeStampList.contains(activityData.getDate().getTime())) {
                    if (activityData.getDurations() > 0) {
                        proHealthActivities.add(activityData);
                        timeStampList.add(activityData.getDate().getTime());
                    }
                }

            }
        }
        if (proHealthActivities.size() == 0) {
            return;
        }
        // Start timestamps already uploaded; when the list is null no activity is skipped on this
        // basis.
        ArrayList<Long> list = ListCacheUtil.getStravaTimestampList("strava_timestamp_list");
        for (ProHealthActivity proHealthActivityData : proHealthActivities) {
            if (list != null) {
                if (list.contains(proHealthActivityData.getDate().getTime())) {
                    continue;
                }
            }
            // Unmapped sport types give an empty name and the activity is skipped; the track
            // points are fetched before that check.
            String type = getSportType(proHealthActivityData.getType());
            List<LatLngBean> latLngBeans = SportDataHelper.getLatLngBeans(proHealthActivityData);
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            if (proHealthActivityData.getDurations() <= 0) {
                continue;
            }
            // The throttle time is stored only once an activity actually reaches the send step, so
            // a pass with nothing eligible does not restart the five-minute window.
            SPUtils.put("strava_last_upload_time", key_timeStamp);
            // Activities without track points go as a plain request carrying the local start time
            // string; the others go as a GPX file upload.
            if (ObjectUtil.isCollectionEmpty(latLngBeans)) {
                String time = getLocalDate(proHealthActivityData.getDate().getTime());
                HttpClient.getInstance().uploadStravaData(strava_access_token, proHealthActivityData.getDate().getTime(), type, type, time, proHealthActivityData);
            } else {
                uploadStravaGps(latLngBeans, type, proHealthActivityData.getDate().getTime());
            }
        }
    }

    /**
     * The GPX file is built in the background step, and the upload starts in the completion
     * callback only if the returned file exists on disk.
     */
    static void uploadStravaGps(final List<LatLngBean> latLngBeans, final String type, final long startTime) {
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... strings) {
                return createGPXFile(latLngBeans, startTime);
            }

            @Override
            public void onPostExecute(Object filepath) {
                File file = (File) filepath;
                if (file.exists()) {
                    realUploadStravaGps(file.getAbsolutePath(), type, startTime);
                }
            }
        }).execute("");
    }

    /**
     * Writes one track with one waypoint per bean, in list order, to a file named after the start
     * timestamp, and returns that File even when writing threw an exception.
     */
    static File createGPXFile(List<LatLngBean> latLngBeans, long startTime) {
        GPX gpx = new GPX();
        gpx.setVersion("1.1");
        Track t = new Track();
        ArrayList<Waypoint> arrayListWp = new ArrayList<Waypoint>();
        LatlngHelper latlngHelper = new LatlngHelper();
        for (int i = 0; i < latLngBeans.size(); i++) {
            LatLngBean latLngBean = latLngBeans.get(i);
            Waypoint wp = new Waypoint();
            if (latLngBean.isGps) {
                wp.setLatitude(latLngBean.latitude);
                wp.setLongitude(latLngBean.longitude);
            } else {
                // Non-GPS points are converted before being written
                double[] latlns = latlngHelper.delta(latLngBean.latitude, latLngBean.longitude);
                wp.setLatitude(latlns[0]);
                wp.setLongitude(latlns[1]);
            }
            // A timestamp that fails to parse ends the loop, so the track keeps only the points
            // before it.
            try {
                wp.setTime(DateUtil.simpleDateFormat.parse(latLngBean.currentTimeMillis));
            } catch (ParseException e) {
                e.printStackTrace();
                break;
            }
            arrayListWp.add(wp);
        }
        t.setTrackPoints(arrayListWp);
        gpx.addTrack(t);
        FileOutputStream out = null;
        GPXParser parset = new GPXParser();
        File file = new File(LogPath.STRAVA_GPX_DIR, startTime + ".gpx");
        // An existing file for the same start time is deleted first so the new track replaces it.
        if (file.exists()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            out = new FileOutputStream(file);
            parset.writeGPX(gpx, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return file;
    }

    /**
     * Reads the token again at upload time, and an empty token stops the upload. The callback is
     * built with the start time so the result can be matched to its activity.
     */
    static void realUploadStravaGps(String filePath, String type, long startTime) {
        String strava_access_token = (String) SPUtils.get("strava_access_token", "");
        if(TextUtils.isEmpty(strava_access_token)){
            return;
        }
        HttpClient.getInstance().uploadStravaDataFile(strava_access_token, type, filePath, new MyIHttpCallbackStrava(startTime));
    }

    /**
     * Forwards a response to the base success handling only when it parses to a StravaUploadResult
     * with an empty error field; any other response, including one that does not parse, goes no
     * further.
     */
    static class MyIHttpCallbackStrava extends HttpClient.IHttpCallbackStrava {
        public MyIHttpCallbackStrava(long startTime) {
            super(startTime);
        }

        @Override
        public void onSuccess(String rsp) {
            StravaUploadResult stravaUploadResult = GsonUtil.fromJson(rsp, StravaUploadResult.class);
            if (stravaUploadResult != null && TextUtils.isEmpty(stravaUploadResult.error)) {
                super.onSuccess(rsp);

            }
        }

    }

    /**
     * Maps the device's numeric sport type to the activity type name sent to Strava; several codes
     * share a name, and any code not listed returns an empty string.
     */
    private static String getSportType(int type) {
        String name = "";
        switch (type) {
            case 2:
            case 48:
            case 49:
                name = "Run";
                break;
            case 1:
            case 52:
            case 53:
                name = "Walk";
                break;
            case 3:
            case 50:
            case 51:
                name = "Ride";
                break;
            case 4:
                name = "Hike";
                break;
            case 5:
                name = "Swim";
                break;
            case 6:
                name = "RockClimbing";
                break;
            case 11:
                name = "Elliptical";
                break;
            case 18:
                name = "Yoga";
                break;
            case 27:
                name = "Snowshoe";
                break;
            case 28:
                name = "IceSkate";
                break;
            case 16:
                name = "WeightTraining";
                break;
            case 31:
                name = "Rowing";
                break;
        }
        return name;
    }

    /**
     * Formats the timestamp in the device's default time zone as date, 'T', time with
     * milliseconds, then a space and the zone name.
     */
    private static String getLocalDate(long tim) {
        Date date = new Date(tim);
        String iso_form = "yyyy-MM-dd'T'HH:mm:ss.SSS zzz";
        SimpleDateFormat sdf = new SimpleDateFormat(iso_form);
        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    /**
     * Handles a URL seen during authorization; URLs not starting with REDIRECT_URI are ignored.
     * The URL is split on '&', and the first piece starting with 'code' that splits into exactly
     * two parts on '=' is used, so a value that itself contains '=' is rejected.
     */
    public static void getStravaCode(String url, final StravaAccreditListener listener) {
        DebugLog.d("url====>" + url);
        if (url.startsWith(REDIRECT_URI)) {
            String[] strs = url.split("&");
            for (String str : strs) {
                if (str.startsWith("code")) {
                    final String[] split = str.split("=");
                    if (split.length == 2) {
                        DebugLog.d("code====>" + split[1]);
                        // The token request runs on its own thread and the method returns right
                        // after starting it, so at most one exchange starts per URL.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpClient.getInstance().getStravaToken(split[1], new IHttpCallback() {
                                    @Override
                                    public void onSuccess(Object rsp) {
                                        // The listener gets the same call on success and on
                                        // failure, so it learns only that the exchange ended, not
                                        // its outcome.
                                        if (listener != null) {
                                            listener.accreditFinished();
                                        }
                                    }

                                    @Override
                                    public void onFaild(HttpException err) {
                                        if (listener != null) {
                                            listener.accreditFinished();
                                        }
                                    }
                                });
                            }
                        }).start();
                        return;
                    }
                }
            }

        }
    }

    /**
     * Notified when a token exchange ends, whatever its outcome.
     */
    public interface StravaAccreditListener {
        public void accreditFinished();
    }
}
