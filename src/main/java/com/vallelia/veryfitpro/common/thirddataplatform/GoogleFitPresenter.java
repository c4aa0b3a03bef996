/*
 * Pushes the app's health data to Google Fit. connectGoogle checks a saved on/off switch and the
 * network, then signs the user in or reuses the last account. sunbscrerib asks for write access to
 * six data types and subscribes the recording client to each one. When the calorie subscription
 * succeeds, saveData gathers values through the inherited helper, uploads a sleep session, and
 * inserts six single-point data sets through the history client on a background task. The host
 * activity must pass sign-in results to handleSignInResult, and one static instance keeps the
 * activity, account and subscription flag between calls.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zzi;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.VeryFitProActivityLifecycleCallbacks;
import com.vallelia.veryfitpro.module.home.MainActivity;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleFitPresenter extends GoogleFitDataHelper {

    /**
     * Request code for the Fit permission prompt. Its result goes to the activity's
     * onActivityResult, and handleSignInResult ignores it because it checks only GOOGLE_SIGN_IN.
     */
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 10;
    public static final int GOOGLE_SIGN_IN = 0x03; // 登录请求Code

    /**
     * Write-only access to the six types that saveData uploads. hasPermissions and
     * requestPermissions both compare against this same set.
     */
    private FitnessOptions fitnessOptions;
    /**
     * Activity used for sign-in, clients and data sources. It becomes null after close, and
     * getActivity then searches the tracked activities for a MainActivity.
     */
    private Activity activity;

    /**
     * Set when any single subscription succeeds and never cleared here, so later sunbscrerib calls
     * on this instance skip subscribing. The flag lives only in memory.
     */
    private boolean isSubscrib = false;
    GoogleSignInAccount account;
    private boolean authInProgress;

    /**
     * Shared instance, created lazily by getInstance(Activity). It stays null until that method
     * runs.
     */
    public static GoogleFitPresenter modle;

    public static final String TAG = "GoogleFitPresenter";

    /**
     * Built on the calling thread in saveData and read by its background task, so each upload
     * replaces these sets.
     */
    DataSet stepDataSet;
    DataSet distanceDataSet;
    DataSet heightDataSet;
    DataSet weightDataSet;
    DataSet rateDataSet;
    DataSet calorieDataSet;

    private GoogleFitPresenter(Activity activity) {
        this.activity = activity;
        fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                .build();
    }

    /**
     * Only the first call uses its argument. Later calls return the existing instance even when a
     * different activity is passed.
     */
    public static GoogleFitPresenter getInstance(Activity activity) {
        if (modle == null) {
            modle = new GoogleFitPresenter(activity);
        }
        return modle;
    }

    /**
     * Returns null if getInstance(Activity) has never run, so callers must check the result.
     */
    public static GoogleFitPresenter getInstance() {
        return modle;
    }

    /**
     * 处理登录结果
     */
    public void handleSignInResult(int requestCode, Intent data) {
        // Any other request code is ignored, including the permission code 10.
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                // The result is read twice. This status check decides success, then
                // getSignedInAccountFromIntent supplies the account or throws ApiException.
                GoogleSignInResult result = zzi.getSignInResultFromIntent(data);
                if (result != null && result.isSuccess()) {
                    account = GoogleSignIn.getSignedInAccountFromIntent(data)
                            .getResult(ApiException.class);
                    // sunbscrerib reloads the last signed-in account itself, so it overwrites the
                    // account stored here.
                    sunbscrerib();
                } else {
                    dAndSave("signInResult:failed ");
                    if (result != null) {
                        if (result.getStatus() != null){
                            dAndSave("signInResult:failed " +result.getStatus().toString());
                        }
                    }
                }
            } catch (ApiException e) {
                dAndSave("signInResult:failed code=" + e.getStatusCode());
            }
        }
    }

    public void connectGoogle() {

        // The switch is stored as an int. Only 1 counts as on, and a missing key defaults to 0,
        // which means off.
        int open = (int) SPUtils.get("googlefit", 0);
        if (open != 1) {
            log = "googleFit.....开关未开";
            dAndSave(log);
            return;
        }

        //网络可用
        if (NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
            try {
                // Reuses a cached sign-in when one exists, so the sign-in screen appears only when
                // no account is cached. Without a network nothing happens and nothing is logged.
                account = GoogleSignIn.getLastSignedInAccount(getActivity());
                if (account == null) {
                    log = "account is null,go to signIn";
                    dAndSave(log);
                    signIn();
                } else {
                    log = "account is exist,go to sunbscrerib";
                    dAndSave(log);
                    sunbscrerib();
                }
            } catch (Exception e){
                e.printStackTrace();
                // Any failure while reading the cached account falls back to a fresh sign-in.
                signIn();
            }
        }

    }

    private void signIn() {
        try {
            // Default sign-in requesting only email. Fit access is requested later, in
            // sunbscrerib, through requestPermissions.
            GoogleSignInOptions gso =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(IdoApp.getAppContext(), gso);
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The result arrives in the activity's onActivityResult with code GOOGLE_SIGN_IN. If
            // getActivity returns null this throws, and the catch below handles it.
            getActivity().startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
        } catch (Exception e){
            // The log directory is created first so LogUtil can write the error message into it.
            File file = new File(Constants.GOOGLEFIT_PATH);
            if (!file.exists()||!file.isDirectory()){
                file.mkdirs();
            }
            LogUtil.dAndSave(e.getMessage(),Constants.GOOGLEFIT_PATH);
        }

    }

    private void sunbscrerib() {
        try {
            // Reads the cached account again instead of using the field, so this works both after
            // connectGoogle and after handleSignInResult.
            account = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (account == null) {
                log = "account  is null";
                dAndSave(log);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Without Fit access the user is prompted and this call returns without subscribing.
        // Subscription happens on a later call, once hasPermissions is true.
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    getActivity(),
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    account,
                    fitnessOptions);
        } else {
            // 开启订阅
            log = "是否订阅了.....isSubscrib:" + isSubscrib;
            dAndSave(log);
            if (!isSubscrib) {
                //开启所有数据源 ...
                subscriptionData();
            }
        }
    }

    /**
     * 开启所有数据源 ...
     */
    private void subscriptionData() {
        // These are six separate async subscriptions that may finish in any order. Only the
        // calorie subscription's success starts saveData.
        subscribe(DataType.TYPE_STEP_COUNT_DELTA);
        subscribe(DataType.TYPE_DISTANCE_DELTA);
        subscribe(DataType.TYPE_HEIGHT);
        subscribe(DataType.TYPE_WEIGHT);
        subscribe(DataType.TYPE_HEART_RATE_BPM);
        subscribe(DataType.TYPE_CALORIES_EXPENDED);

    }

    private void subscribe(final DataType dataType) {

        try {
            // This local shadows the field and serves only as a null guard. The call below fetches
            // the account again.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (account == null) {
                log = "account  is null";
                dAndSave(log);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {

            // An exception thrown while building the request is swallowed by the empty catch. Only
            // async failures reach the log.
            Fitness.getRecordingClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                    .subscribe(dataType)
                    .addOnSuccessListener(
                            new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    log = "Successfully subscribed! " + dataType;
                                    // Any one success sets the flag, even if the other types fail.
                                    isSubscrib = true;
                                    dAndSave(log);
                                    // The upload starts only from the calorie subscription,
                                    // whatever state the other five are in.
                                    if (dataType == DataType.TYPE_CALORIES_EXPENDED) {
                                        saveData();
                                    }
                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    log = "Successfully onFailure! " + dataType + "," + e.toString();
                                    dAndSave(log);
                                }
                            });
        } catch (Exception e) {

        }

    }

    private Activity getActivity() {
        // When the field is null, takes the first tracked MainActivity and caches it. Returns null
        // if no MainActivity is tracked.
        if (activity == null) {
            List<Activity> activities = VeryFitProActivityLifecycleCallbacks.getInstance().getActivities();
            for (Activity a : activities) {
                if (a instanceof MainActivity) {
                    activity = a;
                    break;
                }
            }
        }
        return activity;
    }

    public void uploadSleep() {

        // starTime and endTime come from the parent helper. A start of 0 or less means there is no
        // sleep record.
        if (starTime <= 0) {

            log = "无睡眠数据";
            dAndSave(log);

        } else {

            // The last uploaded start time is kept in preferences so each record is sent once. A
            // record with the same start is skipped even if its end differs.
            long tempStartTime = (long) SPUtils.get("GOOGLE_FIT_SLEEP", (long) 0);

            if (starTime == tempStartTime) {
                log = "该睡眠数据已经上传";
                dAndSave(log);
                return;
            }

            Session session = new Session.Builder()
                    .setName("sleep")
                    .setIdentifier("sleep_identifier")
                    .setDescription("sleep_description")
                    .setStartTime(starTime, TimeUnit.MILLISECONDS)
                    .setEndTime(endTime, TimeUnit.MILLISECONDS)
                    .setActivity("sleep")
                    .build();

            SessionInsertRequest request = new SessionInsertRequest.Builder()
                    .setSession(session)
                    .build();

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (account != null) {
                Fitness.getSessionsClient(getActivity(), account)
                        .insertSession(request)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // Stored only on success, so a failed insert is retried on the
                                // next saveData. The field is read when the callback runs.
                                SPUtils.put("GOOGLE_FIT_SLEEP", starTime);
                                log = "inset sleep success";
                                dAndSave(log);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                log = " sleep There was a problem inserting the session: " + e.getLocalizedMessage();
                                dAndSave(log);
                            }
                        });
            } else {
                log = " uploadSleep account is null ";
                dAndSave(log);
            }
        }
    }

    /**
     * 上传数据至 Google Fit
     */
    public void saveData() {

        // Same switch check as connectGoogle. It is repeated because saveData is public and also
        // runs from the subscription callback.
        int open = (int) SPUtils.get("googlefit", 0);
        if (open != 1) {
            log = "googleFit.....开关未开";
            dAndSave(log);
            return;
        }

        //网络可用
        if (NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {

            if (getActivity() == null) {
                log = "getLastSignedInAccount.....activity is null";
                dAndSave(log);
                return;
            }

            // Checked before the background task starts, because each insert there fetches the
            // signed-in account again.
            if (GoogleSignIn.getLastSignedInAccount(getActivity()) == null) {
                log = "getLastSignedInAccount.....is null";
                dAndSave(log);
                return;
            }

            // Runs before the inherited totals, time bounds and isUpload are read below.
            getUploadData();

            try {
                // Sleep upload runs before the isUpload check, so it is tried even when no new
                // activity data exists. Its exceptions are ignored.
                uploadSleep();
            } catch (Exception e) {
            }

            if (!isUpload) {
                log = "数据未增加.....不上传";
                dAndSave(log);
                return;
            }

            // End of the interval for every data point, with lastUploadTime as the start.
            // createDataForRequest narrows a non-increasing pair to one minute.
            currentUploadTime = System.currentTimeMillis();

            log = "lastUploadTime:" + simpleDateFormat.format(new Date(lastUploadTime)) + ",currentUploadTime:" + simpleDateFormat.format(new Date(currentUploadTime));
            dAndSave(log);

            stepDataSet = createDataForRequest(
                    DataType.TYPE_STEP_COUNT_DELTA,
                    Field.FIELD_STEPS,
                    stepAllCount,
                    lastUploadTime,
                    currentUploadTime);
            distanceDataSet = createDataForRequest(
                    DataType.TYPE_DISTANCE_DELTA,
                    Field.FIELD_DISTANCE,
                    allDistance,
                    lastUploadTime,
                    currentUploadTime);

            // Height is divided by 100 as a float, so 175 becomes 1.75. Being a Float, it goes
            // through setFloatValues.
            heightDataSet = createDataForRequest(
                    DataType.TYPE_HEIGHT,
                    Field.FIELD_HEIGHT,
                    height / 100f,
                    lastUploadTime,
                    currentUploadTime);

            weightDataSet = createDataForRequest(
                    DataType.TYPE_WEIGHT,
                    Field.FIELD_WEIGHT,
                    weight,
                    lastUploadTime,
                    currentUploadTime);

            rateDataSet = createDataForRequest(
                    DataType.TYPE_HEART_RATE_BPM,
                    Field.FIELD_BPM,
                    avgRate,
                    lastUploadTime,
                    currentUploadTime);

            calorieDataSet = createDataForRequest(
                    DataType.TYPE_CALORIES_EXPENDED,
                    Field.FIELD_CALORIES,
                    allCalory,
                    lastUploadTime,
                    currentUploadTime);

            log = "上传数据：stepAllCount:" + stepAllCount + "，allDistance:" + allDistance + ",height / 100:" + (height / 100f) + ",weight:" + weight + ",avgRate:" + avgRate + ",allCalory:" + allCalory;
            dAndSave(log);

            final AsyncTaskUtil asyncTaskUtil = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {

                @Override
                public Object doInBackground(String... param) {

                    // All six inserts start at once, and each call fetches the history client and
                    // account again.
                    Task<Void> responseStep = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).insertData(stepDataSet);
                    Task<Void> responseDistance = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).insertData(distanceDataSet);
                    Task<Void> responseCalor = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).insertData(calorieDataSet);
                    Task<Void> responseHeight = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).insertData(heightDataSet);
                    Task<Void> responseWeight = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).insertData(weightDataSet);
                    Task<Void> responseHeartRate = Fitness.getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).insertData(rateDataSet);

                    // Polls once a second until the step, distance and calorie tasks finish. There
                    // is no timeout, and the other three tasks are not waited for.
                    while (true) {
                        if (responseStep.isComplete() && responseDistance.isComplete() && responseCalor.isComplete()) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    log = "上传步数 :" + responseStep.isSuccessful() + "\n"
                            + "上传距离数据 :" + responseDistance.isSuccessful() + "\n"
                            + "上传体重数据 :" + responseWeight.isSuccessful() + "\n"
                            + "上传身高数据 :" + responseHeight.isSuccessful() + "\n"
                            + "上传心率数据 :" + responseHeartRate.isSuccessful() + "\n"
                            + "上传卡里路数据 :" + responseCalor.isSuccessful() + "\n";
                    dAndSave(log);

                    // Only the step, distance and calorie results decide the outcome.
                    // uploadSuccess runs only when all three succeeded.
                    if (!responseStep.isSuccessful() || !responseDistance.isSuccessful() || !responseCalor.isSuccessful()) {
                        log = "上传数据失败 step:";
                        dAndSave(log);
                    } else {
                        log = "上传数据成功," ;
                        dAndSave(log);
                        uploadSuccess();
                    }

                    return null;
                }

                @Override
                public void onPostExecute(Object result) {

                }
            });
            // doInBackground never reads this argument, and onPostExecute does nothing, so results
            // show only in the log.
            asyncTaskUtil.execute("");

        }
    }

    private DataSet createDataForRequest(DataType dataType,
                                         Field field, Object values, long startTime, long endTime) {

        // A reversed or empty interval becomes the minute before endTime. For example, start = end
        // = T gives T−60000 to T.
        if (startTime >= endTime) {
            startTime = endTime - 60 * 1000;
        }

        // Reads the field directly rather than calling getActivity, so the activity must already
        // be set, which saveData ensures. Every data type shares the same stream name.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(this.activity)
                .setDataType(dataType)
                .setStreamName("SYSKA Fit - step count")
                .setType(DataSource.TYPE_RAW)
                .build();

        DataSet dataSet = DataSet.create(dataSource);

        // After the adjustment above this holds for any real timestamp, so each set gets one data
        // point.
        if (endTime > startTime) {

            DataPoint dataPoint = dataSet.createDataPoint()
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);

            if (dataType == DataType.TYPE_CALORIES_EXPENDED || dataType == DataType.TYPE_HEART_RATE_BPM) {
                // Calories and heart rate need a Float value. Any other boxed type throws
                // ClassCastException here.
                dataPoint.getValue(field).setFloat((Float) values);
            } else {
                // Integer values go to setIntValues. Anything else is cast to Float, as with the
                // height value.
                if (values instanceof Integer) {
                    dataPoint.setIntValues((Integer) values);
                } else {
                    dataPoint = dataPoint.setFloatValues((Float) values);
                }
            }

            dataSet.add(dataPoint);
        }
        return dataSet;
    }

    public void close() {
        // Only drops the activity reference. The instance, account and isSubscrib remain, and
        // getActivity can later pick up a MainActivity.
        activity = null;
    }


}
