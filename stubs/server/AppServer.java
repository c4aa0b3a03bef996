/*
 * A stand-in for the app's own server and for the parts of Strava's API that
 * com.vallelia.veryfitpro.common.http.HttpClient calls, for use on this machine only (loopback).
 *
 * It keeps accounts (salted password digests), rank entries, feedback, uploaded headers, backups,
 * OTA counters, access tokens and Strava codes, tokens, activities and uploads in <data>/state/, and
 * serves the weather, app version, language packs, firmware, AGPS files and web pages from the
 * files a user puts in <data> (layout: stubs/server/data/README.txt). Facebook login and the
 * Strava authorisation page are plain stand-ins: no third party is asked.
 *
 * Run:  java -cp target/classes:<gson jar> server.AppServer [port=8765] [dataDir=stubs/server/data]
 * Test: AppServer s = AppServer.start(0, dir); ... s.url() ...; s.stop();
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    /**
     * These are values of the JSON "code" field, not HTTP statuses: ok and fail both answer HTTP
     * 200, and only OK (1) marks success.
     */
    static final int OK = 1, BAD_REQUEST = 10001, NO_ACCOUNT = 10011, WRONG_PASSWORD = 10012,
            ACCOUNT_EXISTS = 10014, BAD_TOKEN = 10401, NOT_FOUND = 10404;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * One shared generator serves password salts, access tokens, Strava codes, Strava tokens and
     * refresh tokens.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Canonical, so the prefix checks in download and webPage compare against fully resolved
     * paths.
     */
    private final File dataDir;
    /**
     * Holds state.json, backups, headers, feedback folders and Strava uploads; download refuses
     * anything under it.
     */
    private final File stateDir;
    private final HttpServer http;
    private final ExecutorService executor;
    /**
     * The single State instance, which is also the monitor that handlers synchronize on while they
     * read or change it.
     */
    private final State state;

    /** Everything the server keeps between runs; written to state/state.json after each change. */
    static class State {
        /**
         * Searched linearly: findAccount matches the account name ignoring case, while findById
         * matches the id exactly.
         */
        List<Account> accounts = new ArrayList<>();
        /**
         * rankUpdate reuses a user's entry for the current day, so there is at most one entry per
         * user per date.
         */
        List<RankEntry> ranks = new ArrayList<>();
        /** step name (e.g. recordStep2) -> device id -> count */
        Map<String, Map<String, Integer>> otaCounts = new HashMap<>();
        /**
         * Tokens handed out by auth/accessToken; otaRecord refuses a token header that is not in
         * this list.
         */
        List<String> accessTokens = new ArrayList<>();
        /** pending authorisation code -> client_id */
        Map<String, String> stravaCodes = new HashMap<>();
        /** access token -> athlete id */
        Map<String, Long> stravaTokens = new HashMap<>();
        /**
         * Holds both manual activities and the activities created from successful uploads.
         */
        List<JsonObject> stravaActivities = new ArrayList<>();
        /**
         * Each new account takes this value as a string id and then increments it, so the first
         * account of a fresh state is "100001".
         */
        int nextUserId = 100001;
        /**
         * A single counter shared by athlete ids, upload ids and activity ids, so no two of them
         * are equal; for example, an upload takes n and its activity takes n+1.
         */
        long nextStravaId = 1;
    }

    static class Account {
        /**
         * The JSON object returned to the app (id, account, username, headerUrl, birthday and any
         * extra fields sent); the password lives only in salt and pwdHash.
         */
        JsonObject profile;
        /**
         * 16 random bytes written as 32 hex characters, replaced each time setPassword runs.
         */
        String salt;
        /**
         * SHA-256 hex of salt + password; it stays null for Facebook accounts, so login with a
         * password answers WRONG_PASSWORD for them.
         */
        String pwdHash;
        /**
         * Set only on accounts made by loginFacebook, which finds them by this value.
         */
        String openId;
    }

    static class RankEntry {
        String userId;
        /**
         * Lower-cased country code; rankList compares it to the query ignoring case.
         */
        String area;
        /**
         * ISO yyyy-MM-dd from the server's local clock, e.g. "2024-03-07"-style text, compared as
         * a string.
         */
        String date;
        int steps;
        int distance;
    }

    /**
     * A missing state.json, or one that Gson reads as null (an empty file), gives a fresh State;
     * malformed JSON throws here and the server does not start.
     */
    private AppServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        this.stateDir = new File(this.dataDir, "state");
        File stateFile = new File(stateDir, "state.json");
        State loaded = stateFile.exists() ? GSON.fromJson(new String(read(stateFile), StandardCharsets.UTF_8), State.class) : null;
        this.state = loaded != null ? loaded : new State();
        // Bound to the loopback address only; port 0 lets the system choose a free port, and a
        // backlog of 0 means the system default.
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Worker threads are daemons, so on their own they do not keep the JVM running.
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "AppServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        // A single context for "/" sends every request to handle, which does all the routing.
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) serving dataDir. */
    public static AppServer start(int port, File dataDir) throws IOException {
        AppServer server = new AppServer(port, dataDir);
        // Requests are served only from this point on; the constructor only binds the socket.
        server.http.start();
        return server;
    }

    public int port() {
        // Returns the port actually bound, which is what a caller needs after start(0, ...).
        return http.getAddress().getPort();
    }

    /** The value for AbstractHttpManager.BASE_URL / -Dveryfit.server. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        // stop(0) returns without waiting for open exchanges, and shutdownNow interrupts handler
        // threads that are still running.
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        // The first argument is the port and the second is the data folder; a port that is not a
        // number throws NumberFormatException before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        // weather.json marks a data folder; without it the process exits with code 2.
        if (!new File(data, "weather.json").exists()) {
            System.err.println("not a data folder (no weather.json): " + data.getAbsolutePath());
            System.exit(2);
        }
        AppServer server = start(port, data);
        System.out.println("AppServer on " + server.url() + " data " + server.dataDir);
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Strips every leading slash, so "/weather" and "//weather" both become "weather".
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            // TestActivity's server switch puts BASE_URL under app/ or apptest/: both are this server.
            path = path.replaceFirst("^(app|apptest)/", "");
            boolean get = "GET".equals(ex.getRequestMethod());
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            // Exact GET paths are matched first. Any other GET falls through to download, stored
            // backups or headers, or a web page, so a GET never reaches the POST switch.
            if (get) {
                switch (path) {
                    case "weather": weather(ex, q); return;
                    case "appVersion": appVersion(ex, q); return;
                    case "rank/list": rankList(ex, q); return;
                    case "feedback/typeName": feedbackTypeName(ex, q); return;
                    case "user/status": userStatus(ex, q); return;
                    case "firmware/update": firmwareUpdate(ex, q); return;
                    case "language/list": languageList(ex, q); return;
                    case "auth/accessToken": accessToken(ex); return;
                    case "strava/oauth/authorize": stravaAuthorize(ex, q); return;
                    default:
                        if (path.startsWith("download/")) {
                            download(ex, path.substring("download/".length()));
                        } else if (path.startsWith("user/data/")) {
                            // safeName keeps the requested name inside backups/; for example,
                            // "../x" becomes ".._x".
                            sendFile(ex, new File(stateDir, "backups/" + safeName(path.substring("user/data/".length()))), "application/zip");
                        } else if (path.startsWith("user/header/")) {
                            sendFile(ex, new File(stateDir, "headers/" + safeName(path.substring("user/header/".length()))), "image/*");
                        } else {
                            webPage(ex, path);
                        }
                        return;
                }
            }
            // Any method other than GET or POST, such as HEAD or PUT, gets 405.
            if (!"POST".equals(ex.getRequestMethod())) {
                text(ex, 405, "text/plain", "method not allowed");
                return;
            }
            // The whole body is read into memory before dispatch; the JSON, form and multipart
            // parsers all work on these bytes.
            byte[] body = readAll(ex.getRequestBody());
            switch (path) {
                case "rank/update": rankUpdate(ex, json(body)); return;
                case "feedback": feedback(ex, multipart(ex, body)); return;
                case "user/login": login(ex, json(body)); return;
                case "user/loginFacebook": loginFacebook(ex, json(body)); return;
                case "user/register": register(ex, json(body)); return;
                case "user/header": header(ex, multipart(ex, body)); return;
                case "user/data": backup(ex, multipart(ex, body)); return;
                case "user/update": updateUser(ex, json(body)); return;
                // Strava's token and activity endpoints take url-encoded form bodies, which are
                // parsed the same way as a query string.
                case "strava/oauth/token": stravaToken(ex, parseQuery(new String(body, StandardCharsets.UTF_8))); return;
                case "strava/api/v3/activities": stravaActivity(ex, parseQuery(new String(body, StandardCharsets.UTF_8))); return;
                case "strava/api/v3/uploads": stravaUpload(ex, multipart(ex, body)); return;
                default:
                    // The step name is the path without "firmware/"; for example,
                    // "firmware/recordStep2" counts under "recordStep2".
                    if (path.startsWith("firmware/recordStep")) {
                        otaRecord(ex, path.substring("firmware/".length()), json(body));
                    } else {
                        text(ex, 404, "text/plain", "not found: " + path);
                    }
            }
        } catch (IllegalArgumentException e) {
            text(ex, 400, "text/plain", "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            text(ex, 500, "text/plain", e.toString());
        } finally {
            // Runs on every path, including after an exception, so each exchange is closed exactly
            // here.
            ex.close();
        }
    }

    // ------------------------------------------------------------------ app server: files from the data folder

    /** The weather of the place in weather.json nearest the point "lng,lat"; this API answers with resultCode. */
    private void weather(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject out = new JsonObject();
        // Only plain decimals pass, e.g. "116.4,39.9". Values such as "1e5,2" or text with spaces
        // get resultCode 0 and code BAD_REQUEST, still with HTTP 200.
        if (!q.getOrDefault("point", "").matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
            out.addProperty("resultCode", 0);
            out.addProperty("code", BAD_REQUEST);
            out.addProperty("message", "point must be lng,lat");
        } else {
            out.addProperty("resultCode", OK);
            out.addProperty("code", OK);
            out.addProperty("message", "ok");
            String[] point = q.get("point").split(",");
            double lon = Double.parseDouble(point[0]), lat = Double.parseDouble(point[1]);
            JsonObject nearest = null;
            // Linear scan that replaces the nearest only on a strictly smaller value, so the first
            // of two equal places wins; an empty array leaves data null.
            for (JsonElement e : readJson(new File(dataDir, "weather.json")).getAsJsonArray()) {
                JsonObject place = e.getAsJsonObject();
                if (nearest == null || apart(place, lat, lon) < apart(nearest, lat, lon)) nearest = place;
            }
            out.add("data", nearest);
        }
        sendJson(ex, out);
    }

    /** Grows with the great-circle distance from the place to lat, lon (haversine, before its arcsine). */
    private static double apart(JsonObject place, double lat, double lon) {
        // Each place needs numeric lat and lon; if either is missing, the null leads to a runtime
        // error and handle answers 500.
        double lat2 = place.get("lat").getAsDouble(), lon2 = place.get("lon").getAsDouble();
        // This is sin²(Δlat/2) + cos·cos·sin²(Δlon/2), which rises with distance, so places can be
        // compared without the arcsine: the same point gives 0 and the antipode gives 1.
        return Math.pow(Math.sin(Math.toRadians(lat2 - lat) / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon) / 2), 2);
    }

    /** app/version.json; url and fileSize only when it is newer than the caller's versionCode. */
    private void appVersion(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject v = readJson(new File(dataDir, "app/version.json")).getAsJsonObject();
        // versionCode is required; a missing or non-numeric value makes intParam throw, which
        // gives 400.
        int clientCode = intParam(q, "versionCode");
        JsonObject data = new JsonObject();
        data.add("versionCode", v.get("versionCode"));
        data.add("versionName", v.get("versionName"));
        data.add("description", v.get("description"));
        data.add("forceUpdate", v.get("forceUpdate"));
        // These defaults stay when the client is already current, so an up-to-date app gets an
        // empty url and size 0.
        data.addProperty("url", "");
        data.addProperty("fileSize", 0);
        // For example, with 12 on the server, a client at 11 gets url and fileSize, while a client
        // at 12 or 13 does not.
        if (v.get("versionCode").getAsInt() > clientCode) {
            // "file" names the apk inside app/; if the entry is missing, the null leads to a
            // runtime error and 500.
            File apk = new File(dataDir, "app/" + v.get("file").getAsString());
            if (!apk.isFile()) {
                fail(ex, NOT_FOUND, "missing " + apk.getName());
                return;
            }
            // The url is served by the download route, as download/app/<name>.
            data.addProperty("url", baseUrl(ex) + "download/app/" + apk.getName());
            data.addProperty("fileSize", apk.length());
        }
        ok(ex, data);
    }

    /** firmware/<deviceId>.json plus the url of its file. */
    private void firmwareUpdate(HttpExchange ex, Map<String, String> q) throws IOException {
        int deviceId = intParam(q, "deviceId");
        // deviceId went through intParam, so this name holds only digits and possibly a minus
        // sign, e.g. firmware/42.json.
        File info = new File(dataDir, "firmware/" + deviceId + ".json");
        if (!info.isFile()) {
            fail(ex, NOT_FOUND, "no firmware for device " + deviceId);
            return;
        }
        JsonObject data = readJson(info).getAsJsonObject();
        // "file" is taken out of the answer and replaced by the url below; every other field of
        // the json is passed through as data. readJson parses fresh each call, so the removal
        // never touches the file.
        File file = new File(dataDir, "firmware/" + data.remove("file").getAsString());
        if (!file.isFile()) {
            fail(ex, NOT_FOUND, "missing " + file.getName());
            return;
        }
        data.addProperty("url", baseUrl(ex) + "download/firmware/" + file.getName());
        ok(ex, data);
    }

    /** language/<id>/list.json entries whose file is there, each with resource {url, fileSize}. */
    private void languageList(HttpExchange ex, Map<String, String> q) throws IOException {
        int id = intParam(q, "id");
        File dir = new File(dataDir, "language/" + id);
        JsonArray out = new JsonArray();
        File list = new File(dir, "list.json");
        // An unknown id or a missing list.json still answers OK with an empty array.
        if (list.isFile()) {
            for (JsonElement e : readJson(list).getAsJsonArray()) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                File file = new File(dir, entry.remove("file").getAsString());
                // Entries whose file is absent are skipped silently, so the list shows only packs
                // that can be downloaded.
                if (!file.isFile()) continue;
                JsonObject resource = new JsonObject();
                resource.addProperty("url", baseUrl(ex) + "download/language/" + id + "/" + file.getName());
                resource.addProperty("fileSize", file.length());
                entry.add("resource", resource);
                out.add(entry);
            }
        }
        ok(ex, out);
    }

    /** The names of a feedback parent type and child type, from feedback/types.json. */
    private void feedbackTypeName(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject names = readJson(new File(dataDir, "feedback/types.json")).getAsJsonObject();
        // Both ids are keys into the same types.json object; for example, parentId=3&id=31 answers
        // [names["3"], names["31"]], and if either key is unknown the answer is NOT_FOUND.
        JsonElement parent = names.get(q.getOrDefault("parentId", "")), child = names.get(q.getOrDefault("id", ""));
        if (parent == null || child == null) {
            fail(ex, NOT_FOUND, "unknown feedback type");
            return;
        }
        JsonArray out = new JsonArray();
        out.add(parent);
        out.add(child);
        ok(ex, out);
    }

    /** Any file of the data folder except state/ (app, language, firmware, agps ...). */
    private void download(HttpExchange ex, String rel) throws IOException {
        // Decoded and made canonical, so segments such as "a/../b" are resolved before the
        // containment check below.
        File file = new File(dataDir, URLDecoder.decode(rel, "UTF-8")).getCanonicalFile();
        // Accepts only files strictly inside the data folder and not under state/; anything else
        // gets the same 404 as a missing file.
        if (!file.getPath().startsWith(dataDir.getPath() + File.separator) || file.getPath().startsWith(stateDir.getPath())) {
            text(ex, 404, "text/plain", "not found");
            return;
        }
        sendFile(ex, file, "application/octet-stream");
    }

    /** Pages under web/ (WebViewActivity: h5/<name>_<language>.html); a language without a page gets _2 (English). */
    private void webPage(HttpExchange ex, String rel) throws IOException {
        File web = new File(dataDir, "web").getCanonicalFile();
        File file = new File(web, rel).getCanonicalFile();
        // Falls back to the English page, e.g. a missing h5/about_5.html becomes h5/about_2.html;
        // only names ending in _<digits>.html are rewritten.
        if (!file.isFile()) file = new File(web, rel.replaceFirst("_\\d+\\.html$", "_2.html")).getCanonicalFile();
        // Runs after the fallback, so both the requested path and the substituted path must lie
        // inside web/.
        if (!file.getPath().startsWith(web.getPath() + File.separator)) {
            text(ex, 404, "text/plain", "not found");
            return;
        }
        sendFile(ex, file, file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
    }

    // ------------------------------------------------------------------ accounts

    private void register(HttpExchange ex, JsonObject body) throws IOException {
        // The account is trimmed but pwd is not; str turns a missing or null field into "", which
        // the check below rejects.
        String account = str(body, "account").trim(), pwd = str(body, "pwd");
        if (account.isEmpty() || pwd.isEmpty()) {
            fail(ex, BAD_REQUEST, "account and pwd are required");
            return;
        }
        Account a;
        synchronized (state) {
            // findAccount ignores case, so "Ann" and "ann" count as one account. The lookup, the
            // id increment and the insert share one lock, so two registrations of the same name
            // cannot both pass.
            if (findAccount(account) != null) {
                fail(ex, ACCOUNT_EXISTS, "account exists");
                return;
            }
            a = new Account();
            // The profile is the request body without pwd, so any extra fields the app sends are
            // stored and echoed back.
            a.profile = body.deepCopy();
            a.profile.remove("pwd");
            a.profile.addProperty("account", account);
            a.profile.addProperty("id", String.valueOf(state.nextUserId++));
            if (!a.profile.has("headerUrl")) a.profile.addProperty("headerUrl", "");
            setBirthday(a.profile);
            setPassword(a, pwd);
            state.accounts.add(a);
            // Saved while still holding the lock; if the write fails, handle answers 500 instead
            // of the profile.
            save();
        }
        ok(ex, a.profile);
    }

    private void login(HttpExchange ex, JsonObject body) throws IOException {
        Account a;
        synchronized (state) {
            // Only the lookup is locked; the comparison below uses the salt and hash that the
            // account holds.
            a = findAccount(str(body, "account").trim());
        }
        if (a == null) {
            fail(ex, NO_ACCOUNT, "no such account");
        } else if (a.pwdHash == null || !MessageDigest.isEqual(
                a.pwdHash.getBytes(StandardCharsets.UTF_8), digest(a.salt + str(body, "pwd")).getBytes(StandardCharsets.UTF_8))) {
            fail(ex, WRONG_PASSWORD, "wrong password");
        } else {
            ok(ex, a.profile);
        }
    }

    /** Stand-in for the Facebook sign-in: the open id is taken as given; first use makes the account. */
    private void loginFacebook(HttpExchange ex, JsonObject body) throws IOException {
        String openId = str(body, "openId");
        if (openId.isEmpty()) {
            fail(ex, BAD_REQUEST, "openId is required");
            return;
        }
        Account a = null;
        synchronized (state) {
            // Scans every account, so the last match wins, although this method creates only one
            // account per openId.
            for (Account x : state.accounts) if (openId.equals(x.openId)) a = x;
            if (a == null) {
                a = new Account();
                a.openId = openId;
                a.profile = new JsonObject();
                a.profile.addProperty("id", String.valueOf(state.nextUserId++));
                // Shown as "facebook:<openId>"; username and headerUrl are copied only when the
                // account is created.
                a.profile.addProperty("account", "facebook:" + openId);
                a.profile.addProperty("username", str(body, "username"));
                a.profile.addProperty("headerUrl", str(body, "headerUrl"));
                state.accounts.add(a);
            }
            // Rewritten on every sign-in: if the field is absent, migrated becomes false.
            a.profile.addProperty("migrated", body.has("migrated") && body.get("migrated").getAsBoolean());
            save();
        }
        ok(ex, a.profile);
    }

    /** 0: free (may register), 2: taken. */
    private void userStatus(HttpExchange ex, Map<String, String> q) throws IOException {
        synchronized (state) {
            // For example, after "ann" has registered, a query for "ANN " is trimmed and matched
            // ignoring case, so it answers 2.
            ok(ex, findAccount(q.getOrDefault("account", "").trim()) != null ? 2 : 0);
        }
    }

    /** Profile fields from the body replace the stored ones; id, account and password stay. */
    private void updateUser(HttpExchange ex, JsonObject body) throws IOException {
        synchronized (state) {
            // The id comes from the body; a missing id becomes "", which matches no account, so
            // the answer is NO_ACCOUNT.
            Account a = findById(str(body, "id"));
            if (a == null) {
                fail(ex, NO_ACCOUNT, "no such user");
                return;
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                // Any other key is added or overwritten, including keys the profile did not have,
                // such as headerUrl or migrated.
                if (!Arrays.asList("id", "account", "pwd").contains(e.getKey())) a.profile.add(e.getKey(), e.getValue());
            }
            // Recomputed from the merged profile, so sending only month still rebuilds birthday
            // from the stored year and day.
            setBirthday(a.profile);
            save();
        }
        ok(ex, "ok");
    }

    /** Stores the picture as the user's header; answers with its url. */
    private void header(HttpExchange ex, Map<String, Part> parts) throws IOException {
        Part file = parts.get("file");
        // The userId comes from a text part; if it is missing, "" finds no account.
        String userId = parts.containsKey("userId") ? parts.get("userId").text() : "";
        synchronized (state) {
            Account a = findById(userId);
            if (a == null || file == null) {
                // A missing user is reported before a missing file; backup checks them the other
                // way round.
                fail(ex, a == null ? NO_ACCOUNT : BAD_REQUEST, a == null ? "no such user" : "file is required");
                return;
            }
            // One picture per user, overwritten by each upload and stored under the sanitised id.
            write(new File(stateDir, "headers/" + safeName(userId)), file.data);
            // The url is served back by the GET user/header/ route in handle.
            String url = baseUrl(ex) + "user/header/" + safeName(userId);
            a.profile.addProperty("headerUrl", url);
            save();
            ok(ex, url);
        }
    }

    /** Keeps the user's data backup (a zip); answers with its url. */
    private void backup(HttpExchange ex, Map<String, Part> parts) throws IOException {
        Part file = parts.get("file");
        String userId = parts.containsKey("userId") ? parts.get("userId").text() : "";
        synchronized (state) {
            if (findById(userId) == null || file == null) {
                fail(ex, file == null ? BAD_REQUEST : NO_ACCOUNT, file == null ? "file is required" : "no such user");
                return;
            }
            // A single <id>.zip per user, overwritten each time; State does not change, so nothing
            // is saved.
            String name = safeName(userId) + ".zip";
            write(new File(stateDir, "backups/" + name), file.data);
            ok(ex, baseUrl(ex) + "user/data/" + name);
        }
    }

    private Account findAccount(String account) {
        // Every stored account has an "account" field, because both register and loginFacebook set
        // one.
        for (Account a : state.accounts) if (a.profile.get("account").getAsString().equalsIgnoreCase(account)) return a;
        return null;
    }

    private Account findById(String id) {
        for (Account a : state.accounts) if (a.profile.get("id").getAsString().equals(id)) return a;
        return null;
    }

    private static void setPassword(Account a, String pwd) {
        // A fresh salt is drawn each time a password is set, so the same password never gives the
        // same stored hash twice.
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        a.salt = hex(salt);
        // The digest is of the salt's hex text followed by the password, e.g. "3fa0…" + "secret".
        a.pwdHash = digest(a.salt + pwd);
    }

    private static void setBirthday(JsonObject p) {
        if (p.has("year") && p.has("month") && p.has("day")) {
            // For example, year 1990, month 3 and day 7 give "1990-03-07"; a value that is not a
            // number throws, which gives 400.
            p.addProperty("birthday", String.format("%04d-%02d-%02d",
                    p.get("year").getAsInt(), p.get("month").getAsInt(), p.get("day").getAsInt()));
        }
    }

    // ------------------------------------------------------------------ ranking

    /** Today's steps and distance of a user, in an area (country code, any case). */
    private void rankUpdate(HttpExchange ex, JsonObject body) throws IOException {
        synchronized (state) {
            String userId = str(body, "userId");
            if (findById(userId) == null) {
                fail(ex, NO_ACCOUNT, "no such user");
                return;
            }
            // This is the server's local date, so "today" changes at the server's midnight, not at
            // the user's.
            String today = LocalDate.now().toString();
            RankEntry entry = null;
            // Matches the user and date whatever the area, so a second update on the same day
            // overwrites steps, distance and area instead of adding to them.
            for (RankEntry r : state.ranks) if (r.userId.equals(userId) && r.date.equals(today)) entry = r;
            if (entry == null) {
                entry = new RankEntry();
                entry.userId = userId;
                entry.date = today;
                state.ranks.add(entry);
            }
            entry.area = str(body, "area").toLowerCase();
            // Both step and distance are required; a missing one makes getAsInt fail, and handle
            // answers 500.
            entry.steps = body.get("step").getAsInt();
            entry.distance = body.get("distance").getAsInt();
            save();
        }
        ok(ex, "ok");
    }

    /** Today's entries of the area ranked by steps and by distance, with the caller's own place (0: none). */
    private void rankList(HttpExchange ex, Map<String, String> q) throws IOException {
        String userId = q.getOrDefault("userId", ""), area = q.getOrDefault("area", "");
        String today = LocalDate.now().toString();
        JsonObject out = new JsonObject();
        synchronized (state) {
            List<RankEntry> entries = new ArrayList<>();
            // Only the current day's entries of the requested area count; an unknown area gives
            // empty lists and rank 0.
            for (RankEntry r : state.ranks) if (r.date.equals(today) && r.area.equalsIgnoreCase(area)) entries.add(r);
            // The negated value sorts in descending order, so 12000 steps rank before 9000. Each
            // ranked call writes its own pair of fields into out.
            out.add("userStepRankInfo", ranked(entries, Comparator.comparingInt((RankEntry r) -> -r.steps), "steps", out, userId));
            out.add("userDistanceRankInfo", ranked(entries, Comparator.comparingInt((RankEntry r) -> -r.distance), "distance", out, userId));
        }
        ok(ex, out);
    }

    private JsonArray ranked(List<RankEntry> entries, Comparator<RankEntry> order, String field, JsonObject out, String userId) {
        List<RankEntry> sorted = new ArrayList<>(entries);
        // Equal values are ordered by userId as a string, e.g. "100002" before "100010", so
        // repeated calls list ties the same way.
        sorted.sort(order.thenComparing(r -> r.userId));
        String rankField = field.equals("steps") ? "stepRank" : "distanceRank";
        // The caller's rank and value start at 0 and change below only if the caller is in the
        // list.
        out.addProperty(rankField, 0);
        out.addProperty(field, 0);
        JsonArray list = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            RankEntry r = sorted.get(i);
            int value = field.equals("steps") ? r.steps : r.distance;
            // rankUpdate records only users that findById finds, so the lookup here has a profile
            // to read.
            JsonObject profile = findById(r.userId).profile;
            JsonObject row = new JsonObject();
            row.addProperty("userId", r.userId);
            row.add("username", profile.get("username"));
            row.add("headerUrl", profile.get("headerUrl"));
            row.addProperty(field, value);
            list.add(row);
            if (r.userId.equals(userId)) {
                // Ranks are 1-based: the top row is rank 1.
                out.addProperty(rankField, i + 1);
                out.addProperty(field, value);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ feedback, OTA counters, tokens

    private void feedback(HttpExchange ex, Map<String, Part> parts) throws IOException {
        File dir;
        synchronized (state) {
            // The folder is named by local time to the millisecond; a clash under the lock gets
            // "-2", then "-3", and so on.
            String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss-SSS"));
            dir = new File(stateDir, "feedback/" + stamp);
            for (int i = 2; dir.exists(); i++) dir = new File(stateDir, "feedback/" + stamp + "-" + i);
            dir.mkdirs();
        }
        JsonObject record = new JsonObject();
        JsonArray files = new JsonArray();
        for (Map.Entry<String, Part> e : parts.entrySet()) {
            Part p = e.getValue();
            // Parts without a filename become text fields of feedback.json. File parts are saved
            // beside it as "<field>-<sanitised name>", e.g. field img with file "a b.png" gives
            // "img-a_b.png".
            if (p.filename == null) {
                record.addProperty(e.getKey(), p.text());
            } else {
                String name = e.getKey() + "-" + safeName(p.filename);
                write(new File(dir, name), p.data);
                files.add(name);
            }
        }
        record.add("files", files);
        write(new File(dir, "feedback.json"), GSON.toJson(record).getBytes(StandardCharsets.UTF_8));
        ok(ex, true);
    }

    /** One more OTA step (recordStep1WithoutLimit, recordStep2 ...) for a device; a token, when sent, must be known. */
    private void otaRecord(HttpExchange ex, String step, JsonObject body) throws IOException {
        String token = ex.getRequestHeaders().getFirst("token");
        synchronized (state) {
            // A request with no token header is accepted; only a token that was sent but never
            // issued gets BAD_TOKEN.
            if (token != null && !state.accessTokens.contains(token)) {
                fail(ex, BAD_TOKEN, "unknown token");
                return;
            }
            // deviceId must be a number in the body. Counts are kept per step and device, so the
            // third recordStep2 for device 42 answers 3.
            String device = String.valueOf(body.get("deviceId").getAsInt());
            Map<String, Integer> counts = state.otaCounts.computeIfAbsent(step, k -> new HashMap<>());
            int count = counts.getOrDefault(device, 0) + 1;
            counts.put(device, count);
            save();
            ok(ex, count);
        }
    }

    private void accessToken(HttpExchange ex) throws IOException {
        // 16 random bytes give 32 hex characters; tokens pile up in state and none is removed
        // here.
        String token = randomHex(16);
        synchronized (state) {
            state.accessTokens.add(token);
            save();
        }
        ok(ex, token);
    }

    // ------------------------------------------------------------------ Strava stand-in

    /** Stand-in for Strava's authorisation page: Authorize goes to redirect_uri with a fresh code. */
    private void stravaAuthorize(HttpExchange ex, Map<String, String> q) throws IOException {
        String redirect = q.getOrDefault("redirect_uri", "");
        // Only the code flow is accepted; a missing redirect_uri or any other response_type gets
        // 400 in Strava's error shape.
        if (redirect.isEmpty() || !"code".equals(q.get("response_type"))) {
            stravaError(ex, 400, "redirect_uri", "invalid");
            return;
        }
        String code = randomHex(20);
        synchronized (state) {
            // The code is bound to the client_id, or to "" when none is given; stravaToken then
            // requires the same client_id unless the stored one is empty.
            state.stravaCodes.put(code, q.getOrDefault("client_id", ""));
            save();
        }
        // Adds the parameters with "&" when redirect_uri already has a query. state is always sent
        // empty.
        String sep = redirect.contains("?") ? "&" : "?";
        String allow = redirect + sep + "state=&code=" + code + "&scope=" + q.getOrDefault("scope", "");
        String deny = redirect + sep + "state=&error=access_denied";
        // Every echoed value is HTML-escaped, including both hrefs; the redirect happens only when
        // the Authorize or Cancel link is followed.
        text(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Authorize</title></head><body>"
                + "<h1>Authorize application " + escape(q.getOrDefault("client_id", "")) + "</h1>"
                + "<p>It asks for: " + escape(q.getOrDefault("scope", "")) + "</p>"
                + "<p><a id=\"authorize\" href=\"" + escape(allow) + "\">Authorize</a> "
                + "<a id=\"cancel\" href=\"" + escape(deny) + "\">Cancel</a></p></body></html>");
    }

    /** Code for token, once per code (grant_type authorization_code). */
    private void stravaToken(HttpExchange ex, Map<String, String> form) throws IOException {
        String code = form.getOrDefault("code", "");
        JsonObject out = new JsonObject();
        synchronized (state) {
            String client = state.stravaCodes.get(code);
            // Refused when grant_type is not authorization_code, when the code is unknown or
            // already used, or when the code is bound to a different client_id.
            if (!"authorization_code".equals(form.get("grant_type")) || client == null
                    || (!client.isEmpty() && !client.equals(form.getOrDefault("client_id", "")))) {
                stravaError(ex, 400, "code", "invalid");
                return;
            }
            // Removing the code here makes each code usable only once.
            state.stravaCodes.remove(code);
            String token = randomHex(20);
            // Each exchange creates a new athlete id, so two authorisations give two different
            // athletes.
            long athlete = state.nextStravaId++;
            state.stravaTokens.put(token, athlete);
            save();
            out.addProperty("token_type", "Bearer");
            // Reported as expiring six hours (21600 s) from now, but athlete() never checks the
            // expiry, and the refresh_token is not stored.
            out.addProperty("expires_at", System.currentTimeMillis() / 1000 + 21600);
            out.addProperty("expires_in", 21600);
            out.addProperty("refresh_token", randomHex(20));
            out.addProperty("access_token", token);
            JsonObject a = new JsonObject();
            a.addProperty("id", athlete);
            out.add("athlete", a);
        }
        // Sent as raw JSON, without the code/message wrapper that ok uses.
        text(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
    }

    /** A manual activity: name, type, start_date_local and elapsed_time required. */
    private void stravaActivity(HttpExchange ex, Map<String, String> form) throws IOException {
        Long athlete = athlete(ex);
        // athlete() has already answered 401 when it returns null.
        if (athlete == null) return;
        // Fields are checked in this order, and only the first missing one is reported.
        for (String f : new String[]{"name", "type", "start_date_local", "elapsed_time"}) {
            if (form.getOrDefault(f, "").isEmpty()) {
                stravaError(ex, 400, f, "missing");
                return;
            }
        }
        JsonObject activity = new JsonObject();
        synchronized (state) {
            activity.addProperty("id", state.nextStravaId++);
            activity.addProperty("athlete_id", athlete);
            activity.addProperty("name", form.get("name"));
            activity.addProperty("type", form.get("type"));
            activity.addProperty("sport_type", form.get("type"));
            activity.addProperty("start_date_local", form.get("start_date_local"));
            // elapsed_time must be an integer and distance a number (0 when absent); otherwise
            // NumberFormatException leads to 400.
            activity.addProperty("elapsed_time", Integer.parseInt(form.get("elapsed_time")));
            activity.addProperty("distance", Double.parseDouble(form.getOrDefault("distance", "0")));
            activity.addProperty("manual", true);
            state.stravaActivities.add(activity);
            save();
        }
        text(ex, 201, "application/json; charset=utf-8", GSON.toJson(activity));
    }

    /** A track file: kept, checked and made an activity; problems go in "error" as Strava reports them. */
    private void stravaUpload(HttpExchange ex, Map<String, Part> parts) throws IOException {
        Long athlete = athlete(ex);
        if (athlete == null) return;
        Part file = parts.get("file");
        String type = parts.containsKey("data_type") ? parts.get("data_type").text() : "";
        // data_type must be fit, tcx or gpx, optionally followed by .gz, e.g. "gpx.gz".
        if (file == null || !type.matches("(fit|tcx|gpx)(\\.gz)?")) {
            stravaError(ex, 400, file == null ? "file" : "data_type", file == null ? "missing" : "invalid");
            return;
        }
        JsonObject out = new JsonObject();
        synchronized (state) {
            long id = state.nextStravaId++;
            // The upload is kept as strava/<id>.<type> before any check, including uploads that
            // turn out to be errors.
            write(new File(stateDir, "strava/" + id + "." + type), file.data);
            String text = new String(file.data, StandardCharsets.UTF_8);
            // Counts "<trkpt" in the bytes read as UTF-8, overlapping matches included.
            int points = count(text, "<trkpt");
            String error = null;
            // Only plain gpx is checked; gpx.gz, fit and tcx always pass. On an error no activity
            // is made, but the upload id is still used up and 201 is returned.
            if (type.equals("gpx") && (!text.contains("<gpx") || points == 0)) {
                error = file.filename + " is not a GPX file with track points.";
            }
            out.addProperty("id", id);
            out.addProperty("id_str", String.valueOf(id));
            out.addProperty("external_id", parts.containsKey("external_id") ? parts.get("external_id").text() : file.filename);
            out.addProperty("error", error);
            out.addProperty("status", error == null ? "Your activity is ready." : "There was an error processing your activity.");
            if (error == null) {
                JsonObject activity = new JsonObject();
                // The activity takes the next id after its upload's id, e.g. upload 7 and activity
                // 8.
                long activityId = state.nextStravaId++;
                activity.addProperty("id", activityId);
                activity.addProperty("athlete_id", athlete);
                activity.addProperty("type", parts.containsKey("activity_type") ? parts.get("activity_type").text() : "");
                activity.addProperty("upload_id", id);
                activity.addProperty("points", points);
                state.stravaActivities.add(activity);
                out.addProperty("activity_id", activityId);
            }
            save();
        }
        text(ex, 201, "application/json; charset=utf-8", GSON.toJson(out));
    }

    /** The athlete of the Bearer token, or null after answering 401. */
    private Long athlete(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Long athlete = null;
        // The header must start with exactly "Bearer " (7 characters), which substring(7) strips
        // to leave the token.
        if (auth != null && auth.startsWith("Bearer ")) {
            synchronized (state) {
                athlete = state.stravaTokens.get(auth.substring(7));
            }
        }
        if (athlete == null) stravaError(ex, 401, "access_token", "invalid");
        return athlete;
    }

    private void stravaError(HttpExchange ex, int status, String field, String code) throws IOException {
        JsonObject out = new JsonObject();
        // Only the status decides the message: 401 gives "Authorization Error" and every other
        // status "Bad Request".
        out.addProperty("message", status == 401 ? "Authorization Error" : "Bad Request");
        JsonObject err = new JsonObject();
        err.addProperty("field", field);
        err.addProperty("code", code);
        JsonArray errors = new JsonArray();
        errors.add(err);
        out.add("errors", errors);
        text(ex, status, "application/json; charset=utf-8", GSON.toJson(out));
    }

    // ------------------------------------------------------------------ helpers

    private void ok(HttpExchange ex, Object data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", OK);
        out.addProperty("message", "ok");
        // toJsonTree turns any value into data; for example, ok(ex, 2) sends
        // {"code":1,"message":"ok","data":2}.
        out.add("data", GSON.toJsonTree(data));
        sendJson(ex, out);
    }

    private void fail(HttpExchange ex, int code, String message) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        // Failures carry no data field.
        sendJson(ex, out);
    }

    private void sendJson(HttpExchange ex, JsonObject out) throws IOException {
        text(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
    }

    private static void text(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange that no body follows; otherwise the exact length is
        // declared, so all the bytes must be written.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendFile(HttpExchange ex, File file, String type) throws IOException {
        if (!file.isFile()) {
            text(ex, 404, "text/plain", "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // An empty file uses the same -1 rule; the length is read before the copy starts.
        ex.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = ex.getResponseBody()) {
            copy(in, out);
        }
    }

    /** scheme://host:port/ as the caller reached this server, for the urls it hands out. */
    private static String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        // Built from the Host header, so handed-out urls use whatever host and port the client
        // used; the scheme is always http.
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
    }

    private void save() {
        try {
            // The whole State is rewritten each time through write's temp-file-and-rename, so
            // state.json is replaced in one step.
            write(new File(stateDir, "state.json"), GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write becomes IllegalStateException, which handle answers with 500.
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement readJson(File file) throws IOException {
        return JsonParser.parseString(new String(read(file), StandardCharsets.UTF_8));
    }

    private static JsonObject json(byte[] body) {
        try {
            // An empty body, an array or broken JSON all become IllegalArgumentException, so the
            // answer is 400.
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("JSON object expected");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing field or a JSON null gives ""; a number gives its text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(Map<String, String> q, String key) {
        try {
            // A missing key becomes "", which fails to parse, so the answer is 400.
            return Integer.parseInt(q.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key + " must be a number");
        }
    }

    static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        // A pair without "=" maps to "", and a repeated key keeps its last value; for example,
        // "a=1&b&a=2" gives {a=2, b=""}. URLDecoder also turns "+" into a space.
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    static class Part {
        /**
         * null for plain form fields; feedback uses this to tell text fields from files.
         */
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /**
     * The \b stops NAME from matching inside "filename=", because "e" before "name" is not a word
     * boundary.
     */
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** multipart/form-data parts by field name. */
    static Map<String, Part> multipart(HttpExchange ex, byte[] body) {
        // A missing header becomes the text "null", which fails the multipart check.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        // The boundary may be quoted; the capture stops at a quote or ";".
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/form-data") || !b.find()) throw new IllegalArgumentException("multipart/form-data expected");
        // ISO-8859-1 maps each character to one byte, so the delimiter can be searched for in the
        // raw bytes.
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" right after a delimiter marks the closing one; the loop also stops when the
            // body ends there.
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            // Skips the CRLF that ends the delimiter line.
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            // Each part's blank line must come before the next delimiter; otherwise the body is
            // rejected with 400.
            if (next < 0 || headEnd < 0 || headEnd > next) throw new IllegalArgumentException("broken multipart body");
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            if (name.find()) {
                // Data runs from after the blank line to just before the CRLF that precedes the
                // next delimiter (next - 2). Parts without a name are dropped, and a repeated name
                // keeps its last part.
                parts.put(name.group(1), new Part(file.find() ? file.group(1) : null, Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static int count(String text, String what) {
        int n = 0;
        // Restarting at i + 1 lets matches overlap.
        for (int i = text.indexOf(what); i >= 0; i = text.indexOf(what, i + 1)) n++;
        return n;
    }

    private static String safeName(String name) {
        // For example, "a b/c.png" becomes "a_b_c.png"; dots are kept.
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static String escape(String s) {
        // "&" is replaced first, so the ampersands added by the later replacements are not escaped
        // again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String digest(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        // %02x prints a byte as two unsigned hex digits, e.g. -1 becomes "ff", so the output is
        // twice as long as the input.
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        // The data goes to "<name>.tmp" first and is then renamed over the target. If the rename
        // fails, the target is deleted and the rename tried once more, and a second failure
        // throws.
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) throw new IOException("cannot write " + file);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[16 * 1024];
        // Stops at end of stream, when read returns -1.
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }
}
