package com.vallelia.veryfitpro.common.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.AbstractHttpManager;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;
import com.vallelia.veryfitpro.common.bean.LanguageBean;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.strava.StravaModel;
import com.vallelia.veryfitpro.util.ListCacheUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's client for its own server and for Strava's API. Every request goes to
 * AbstractHttpManager.BASE_URL (relative paths below), runs on a background executor and answers
 * on the main thread. Typed callbacks go through IHttpCallbackWrapper (ResultBean, code 1).
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private static final String STRAVA_TIMESTAMP_LIST = "strava_timestamp_list";

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpClient");
        t.setDaemon(true);
        return t;
    });
    private final Gson gson = new Gson();
    /** Token from getAccessToken, sent with the OTA counters once there is one. */
    private volatile String accessToken;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    private HttpClient() {
    }

    // ---------------------------------------------------------------- app server

    public void getWeather(String point, IHttpCallback<String> callback) {
        get("weather" + query("point", point), callback);
    }

    public void getAppVersion(IHttpCallback<AppVersionInfoBean> callback) {
        Context context = IdoApp.getAppContext();
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception e) {
            LogUtil.d("getAppVersion: " + e);
        }
        get("appVersion" + query("versionCode", versionCode, "versionName", versionName, "platform", "android"),
                new IHttpCallbackWrapper<>(callback));
    }

    public void getRankInfo(String userId, String countryCode, IHttpCallback<ACRankingValue> callback) {
        get("rank/list" + query("userId", userId, "area", countryCode), new IHttpCallbackWrapper<>(callback));
    }

    /** The callback takes the whole envelope; it succeeds on code 1 like the wrapper does. */
    public void updateRankInfo(String userId, String area, int distance, int step, IHttpCallback<ResultBean<String>> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("area", area);
        body.addProperty("distance", distance);
        body.addProperty("step", step);
        postJson("rank/update", body, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResultBean<String> bean = parse(s, new TypeToken<ResultBean<String>>() { }.getType());
                if (bean != null && bean.code == 1) {
                    callback.onSuccess(bean);
                } else {
                    onFaild(failure(s, bean == null ? -1 : bean.code));
                }
            }

            @Override
            public void onFaild(HttpException e) {
                callback.onFaild(e);
            }
        });
    }

    public void getChineseNameByFeedbackId(String parentId, String id, IHttpCallback<List<String>> callback) {
        get("feedback/typeName" + query("parentId", parentId, "id", id), new IHttpCallbackWrapper<>(callback));
    }

    /** Empty paths mean no such attachment. */
    public void sendFeedback(String logZip, String picZip, String contact, String content, String parentType,
                             String childType, IHttpCallback<Boolean> callback) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("contact", contact);
        fields.put("content", content);
        fields.put("parentType", parentType);
        fields.put("childType", childType);
        Map<String, File> files = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(logZip)) files.put("log", new File(logZip));
        if (!TextUtils.isEmpty(picZip)) files.put("pic", new File(picZip));
        multipart("feedback", fields, files, null, new IHttpCallbackWrapper<>(callback));
    }

    public void loginWithFacebook(String openId, String headerUrl, String userName, boolean migrated, IHttpCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("openId", openId);
        body.addProperty("headerUrl", headerUrl);
        body.addProperty("username", userName);
        body.addProperty("migrated", migrated);
        postJson("user/loginFacebook", body, callback);
    }

    /** pwdSha is the password digest; register sends the same digest, so the server compares them. */
    public void login(String account, String pwdSha, IHttpCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("account", account);
        body.addProperty("pwd", pwdSha);
        postJson("user/login", body, callback);
    }

    public void checkAccountStatus(String account, IHttpCallback<String> callback) {
        get("user/status" + query("account", account), callback);
    }

    /** userBean.pwd holds the typed password; only its digest (as login sends it) leaves the app. */
    public void register(UserBean userBean, IHttpCallback<String> callback) {
        JsonObject body = gson.toJsonTree(userBean).getAsJsonObject();
        body.addProperty("pwd", EncryptUtil.stringToSHA(userBean.pwd));
        postJson("user/register", body, callback);
    }

    public void uploadHeader(String filePath, String userId, IHttpCallback<String> callback) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("userId", userId);
        Map<String, File> files = new LinkedHashMap<>();
        files.put("file", new File(filePath));
        multipart("user/header", fields, files, null, callback);
    }

    /** Uploads a backup (zip) of the user's data; the answer's data is the address the server keeps it at. */
    public void uploadData(String filePath, String userId, IHttpCallback<String> callback) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("userId", userId);
        Map<String, File> files = new LinkedHashMap<>();
        files.put("file", new File(filePath));
        multipart("user/data", fields, files, null, callback);
    }

    public void updateUserInfo(UserBean userBean, IHttpCallback<String> callback) {
        JsonObject body = gson.toJsonTree(userBean).getAsJsonObject();
        body.remove("pwd");
        postJson("user/update", body, callback);
    }

    /**
     * The raw body goes to the callback, which reads its "data" object; any other code (no firmware
     * for this device) is a failure, so the caller keeps the band's own version.
     */
    public void getDeviceUpdateInfo(int age, int deviceId, int sex, String mac, String model, int platform, int version,
                                    IHttpCallback<String> callback) {
        get("firmware/update" + query("deviceId", deviceId, "version", version, "age", age, "sex", sex,
                "mac", mac, "model", model, "platform", platform), new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResultBean<Object> bean = parse(s, ResultBean.class);
                if (bean != null && bean.code == 1) {
                    callback.onSuccess(s);
                } else {
                    callback.onFaild(failure(s, bean == null ? -1 : bean.code));
                }
            }

            @Override
            public void onFaild(HttpException e) {
                callback.onFaild(e);
            }
        });
    }

    public void getLanguageListById(int id, IHttpCallback<List<LanguageBean>> callback) {
        get("language/list" + query("id", id), new IHttpCallbackWrapper<>(callback));
    }

    /** Asks the server for an access token; it is kept and sent with the OTA counters. */
    public void getAccessToken(IHttpCallback<String> callback) {
        Context context = IdoApp.getAppContext();
        get("auth/accessToken" + query("appId", context.getPackageName()), new IHttpCallbackWrapper<>(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String token) {
                accessToken = token;
                callback.onSuccess(token);
            }

            @Override
            public void onFaild(HttpException e) {
                callback.onFaild(e);
            }
        }));
    }

    /**
     * Adds one to the server's OTA counter at path (e.g. "firmware/recordStep2") for the bound
     * device. callback may be null.
     */
    public void reUpdateOTANumber(String path, IHttpCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("deviceId", (int) SPUtils.get("DEVICE_ID", 0));
        Map<String, String> headers = new LinkedHashMap<>();
        if (accessToken != null) headers.put("token", accessToken);
        send("POST", path, "application/json; charset=utf-8", body.toString().getBytes(UTF8), headers,
                callback != null ? callback : new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.d(path + ": " + s);
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        LogUtil.d(path + " failed: " + e.getMessage());
                    }
                });
    }

    /**
     * Downloads url (absolute, or relative to BASE_URL) to filePath. The size so far and the percent
     * reach the callback on the main thread, percent only when it changes and 100 once at the end.
     */
    public void downFile(String url, String filePath, IHttpProgressCallback callback) {
        executor.execute(() -> {
            if (TextUtils.isEmpty(url)) {
                main(() -> callback.onError(new HttpException("no url")));
                return;
            }
            HttpURLConnection conn = null;
            try {
                conn = open(resolve(url), "GET");
                int status = conn.getResponseCode();
                if (status / 100 != 2) {
                    HttpException e = new HttpException("HTTP " + status + " " + url);
                    e.errorCode = status;
                    throw e;
                }
                long total = conn.getContentLengthLong();
                File file = new File(filePath);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                long done = 0;
                int lastPercent = -1;
                byte[] buf = new byte[16 * 1024];
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            final long size = done;
                            main(() -> {
                                callback.onDownloadFileSize(size);
                                callback.onProgress(percent);
                            });
                        }
                    }
                }
                final long size = done;
                main(() -> {
                    callback.onDownloadFileSize(size);
                    callback.onProgress(100);
                });
            } catch (Exception e) {
                HttpException error = toHttpException(e);
                main(() -> callback.onError(error));
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }

    // ---------------------------------------------------------------- Strava (stand-in under BASE_URL/strava/)

    /** Exchanges the authorisation code for a token, which is stored as "strava_access_token". */
    public void getStravaToken(String code, IHttpCallback callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("client_id", Uri.parse(StravaModel.URL_STRAVA).getQueryParameter("client_id"));
        form.put("code", code);
        form.put("grant_type", "authorization_code");
        postForm("strava/oauth/token", form, null, new IHttpCallback<String>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String s) {
                JsonObject json = parse(s, JsonObject.class);
                if (json != null && json.has("access_token")) {
                    SPUtils.put("strava_access_token", json.get("access_token").getAsString());
                    callback.onSuccess(s);
                } else {
                    callback.onFaild(failure(s, -1));
                }
            }

            @Override
            public void onFaild(HttpException e) {
                callback.onFaild(e);
            }
        });
    }

    /** Creates a manual activity (no track). On success its start time joins the uploaded list. */
    public void uploadStravaData(String token, long startTime, String name, String type, String startDateLocal,
                                 ProHealthActivity activity) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", name);
        form.put("type", type);
        form.put("start_date_local", startDateLocal);
        form.put("elapsed_time", String.valueOf(activity.getDurations()));
        form.put("distance", String.valueOf(activity.getDistance()));
        postForm("strava/api/v3/activities", form, bearer(token), new IHttpCallbackStrava(startTime));
    }

    /** Uploads a GPX track as Strava's /uploads does; the answer is the upload status JSON. */
    public void uploadStravaDataFile(String token, String type, String filePath, IHttpCallbackStrava callback) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("data_type", "gpx");
        fields.put("activity_type", type);
        fields.put("external_id", new File(filePath).getName());
        Map<String, File> files = new LinkedHashMap<>();
        files.put("file", new File(filePath));
        multipart("strava/api/v3/uploads", fields, files, bearer(token), callback);
    }

    /** Records startTime in "strava_timestamp_list" when the upload succeeds, so it is not sent again. */
    public static class IHttpCallbackStrava implements IHttpCallback<String> {
        private final long startTime;

        public IHttpCallbackStrava(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void onSuccess(String rsp) {
            ArrayList<Long> list = ListCacheUtil.getStravaTimestampList(STRAVA_TIMESTAMP_LIST);
            if (!list.contains(startTime)) {
                SPUtils.put(STRAVA_TIMESTAMP_LIST, ListCacheUtil.addTimestamp2List(startTime, list));
            }
        }

        @Override
        public void onFaild(HttpException e) {
            LogUtil.d("strava upload " + startTime + " failed: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- transport

    private static final java.nio.charset.Charset UTF8 = java.nio.charset.Charset.forName("UTF-8");

    private void get(String path, IHttpCallback<String> callback) {
        send("GET", path, null, null, null, callback);
    }

    private void postJson(String path, JsonObject body, IHttpCallback<String> callback) {
        send("POST", path, "application/json; charset=utf-8", body.toString().getBytes(UTF8), null, callback);
    }

    private void postForm(String path, Map<String, String> form, Map<String, String> headers, IHttpCallback<String> callback) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        send("POST", path, "application/x-www-form-urlencoded", sb.toString().getBytes(UTF8), headers, callback);
    }

    /** multipart/form-data: text fields, then files (a missing file fails the request). */
    private void multipart(String path, Map<String, String> fields, Map<String, File> files, Map<String, String> headers,
                           IHttpCallback<String> callback) {
        executor.execute(() -> {
            try {
                String boundary = "----veryfit" + System.nanoTime();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes(UTF8));
                }
                for (Map.Entry<String, File> e : files.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF8));
                    try (InputStream in = new FileInputStream(e.getValue())) {
                        copy(in, out);
                    }
                    out.write("\r\n".getBytes(UTF8));
                }
                out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
                exchange("POST", path, "multipart/form-data; boundary=" + boundary, out.toByteArray(), headers, callback);
            } catch (IOException e) {
                HttpException error = toHttpException(e);
                main(() -> callback.onFaild(error));
            }
        });
    }

    private void send(String method, String path, String contentType, byte[] body, Map<String, String> headers,
                      IHttpCallback<String> callback) {
        executor.execute(() -> exchange(method, path, contentType, body, headers, callback));
    }

    /** Runs on the executor: 2xx hands the body to onSuccess, anything else to onFaild (errorCode = status). */
    private void exchange(String method, String path, String contentType, byte[] body, Map<String, String> headers,
                          IHttpCallback<String> callback) {
        HttpURLConnection conn = null;
        try {
            conn = open(resolve(path), method);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream i = in) {
                    copy(i, buf);
                }
            }
            String text = new String(buf.toByteArray(), UTF8);
            if (status / 100 == 2) {
                main(() -> callback.onSuccess(text));
            } else {
                HttpException e = failure(text.isEmpty() ? "HTTP " + status : text, status);
                main(() -> callback.onFaild(e));
            }
        } catch (Exception e) {
            HttpException error = toHttpException(e);
            main(() -> callback.onFaild(error));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    /** Absolute URLs are kept; anything else is relative to AbstractHttpManager.BASE_URL. */
    private static String resolve(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        String base = AbstractHttpManager.BASE_URL;
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    private static String query(Object... keyValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(keyValues[i]).append('=')
                    .append(encode(keyValues[i + 1] == null ? "" : String.valueOf(keyValues[i + 1])));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> bearer(String token) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }

    private <T> T parse(String s, java.lang.reflect.Type type) {
        try {
            return gson.fromJson(s, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static HttpException failure(String message, int code) {
        HttpException e = new HttpException(message);
        e.errorCode = code;
        return e;
    }

    private static HttpException toHttpException(Exception e) {
        return e instanceof HttpException ? (HttpException) e : new HttpException(e);
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
