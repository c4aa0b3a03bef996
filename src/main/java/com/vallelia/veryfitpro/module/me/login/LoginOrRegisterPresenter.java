/*
 * Handles e-mail sign-in, Facebook sign-in, automatic sign-in at start-up and e-mail registration
 * against the HTTP server, with a second cloud-service route through ACHelper. Each reply is
 * parsed into a ResultBean, and code 1 counts as success. On success the account, password digest
 * and user id go into SPUtils, and handleLoginSuccess stores the profile and fetches the avatar.
 * The outcome reaches the view through callBack under "loginResult" or "registerResult".
 * Registration first asks checkAccountStatus whether the account is free, then fills missing
 * profile fields before sending. The isAutoLogin field and the auto-login flag in CacheHelper
 * carry state from the entry call into the asynchronous callbacks.
 */
package com.vallelia.veryfitpro.module.me.login;

import android.text.TextUtils;

import com.accloud.cloudservice.PayloadCallback;
import com.accloud.service.ACException;
import com.accloud.service.ACObject;
import com.accloud.service.ACUserInfo;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ac.ACHelper;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpCallbackWRWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.CacheHelper;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.module.me.MineInfoHelper;
import com.vallelia.veryfitpro.module.me.MineInfoPresenter;
import com.vallelia.veryfitpro.module.me.RankListPresenter;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.io.File;

public class LoginOrRegisterPresenter extends BasePresenter<ILoginOrRegiserView> {
    /**
     * Set to true once autoLoging gets past its feature and preference checks, and not cleared
     * anywhere in this class; handleLoginSuccess reads it to decide the backup prompt.
     */
    private boolean isAutoLogin = false;
    /**
     * Signs in silently only when the device reports login support and IS_AUTO_LOGIN (default
     * true) is set. The stored IS_FACEBOOK_LOGIN flag picks the route: stored e-mail and password
     * digest, or stored open id with the current user's avatar URL and name. If CacheHelper
     * already reports a login, neither route runs.
     */
    public void autoLoging(){
        SupportFunctionInfo sportFunction = BleSdkWrapper.getSupportFunctionInfo();
        if (!sportFunction.logIn){
            return;
        }
        boolean isLogin = (boolean) SPUtils.get("IS_AUTO_LOGIN",true);
        if (!isLogin){
            LogUtil.d("isLogin:"+isLogin);
            return;
        }
        boolean isFaceBookLogin = (boolean) SPUtils.get("IS_FACEBOOK_LOGIN",false);
        LogUtil.d("isFaceBookLogin:"+isFaceBookLogin);
        isAutoLogin = true;
        // The stored pwdKey is the digest saved by an earlier login or registration, so it is
        // passed with isAuto true to keep it from being hashed a second time.
        if (!CacheHelper.getInstance().isLogin() && !isFaceBookLogin){
            String email = (String) SPUtils.get("emailKey","");
            String pwd = (String) SPUtils.get("pwdKey","");
            login(email,pwd,true);
        } else if (!CacheHelper.getInstance().isLogin() && isFaceBookLogin){
            String openId = (String) SPUtils.get("OPENID","");
            String token = (String) SPUtils.get("TOKEN","");
            UserBean userInfo = ProSpDataManager.getCurrentUserBean();
            // No callback is given, so the result shows only through the stored state and the
            // events posted on the Facebook success path.
            loginWithFacebookOpenId(openId,token,userInfo.headerUrl,userInfo.username,null);
        }
    }

    /**
     * Shared success step for the sign-in routes: it records which kind of login happened,
     * re-enables auto-login and marks CacheHelper as logged in. When the server returned a user,
     * it also normalises and saves birthday, height, weight, profile and sex before downloading
     * the avatar.
     */
    private void handleLoginSuccess(final String openId, final UserBean user, IHttpCallback<UserBean> callback){
        if (CacheHelper.getInstance().isAutoLogin()){
        }

        // A non-empty open id means a Facebook login, and it is stored so autoLoging can take the
        // Facebook route next time; an e-mail login clears the flag.
        if (!TextUtils.isEmpty(openId)) {
            SPUtils.put("OPENID", openId);
            SPUtils.put("IS_FACEBOOK_LOGIN", true);
            LogUtil.d("facebook登陆成功");
        } else {
            SPUtils.put("IS_FACEBOOK_LOGIN", false);
        }
        SPUtils.put("IS_AUTO_LOGIN",true);
        CacheHelper.getInstance().setLogin(true);
        if (user!= null){

            MineInfoHelper.resolverBirthday(user.birthday,user);
            MineInfoHelper.resolverHeight(user);
            MineInfoHelper.resolverWeight(user);
            MineInfoHelper.saveUserInfo(user);
            MineInfoHelper.saveSex(user.gender);
            SPUtils.put("userId",user.id);

            String headerUrl = user.headerUrl;
            // The avatar file name is the SHA digest of the user id plus ".png" under
            // Constants.PIC_PATH, so one account always maps to the same file path.
            String fileName = EncryptUtil.stringToSHA(user.id)+".png";
            File file = new File(Constants.PIC_PATH,fileName);
            HttpClient.getInstance().downFile(headerUrl, file.getAbsolutePath(), new IHttpProgressCallback() {
                @Override
                public void onProgress(int i) {
                    LogUtil.d("下载完成..."+i);
                    // Event 500 is posted only when progress reaches 100, once the avatar download
                    // has finished; size reports and errors are ignored.
                    if (i==100){
                        EventBusHelper.post(500);
                    }
                }

                @Override
                public void onDownloadFileSize(long l) {

                }

                @Override
                public void onError(HttpException e) {

                }
            });
        }
        // Automatic sign-ins leave the backup prompt off, and a sign-in the user started turns it
        // on.
        CacheHelper.getInstance().setLoginShowBackUp(!isAutoLogin?true:false);
        UIAutoTest.isBackUpComplete = true;
        UIAutoTest.isLoginSuccess = true;
        // When a callback is given it receives the user; only the Facebook route passes a callback
        // here, while the e-mail and cloud routes pass null and report through callBackLoginResult
        // instead.
        if (callback != null){
            UserBean userBean = user;
            if (userBean == null){
                userBean = GsonUtil.fromJson("USER_INFO_KEY",UserBean.class);
                SPUtils.put("user_id", userBean.id);
            }
            callback.onSuccess(userBean);
        }
    }

    /**
     * Overload for a sign-in the user starts, so the auto-login flag is cleared.
     */
    public void loginWithFacebookOpenId(String openId, String token,String headerUrl,String userName, IHttpCallback<UserBean> callback) {
        loginWithFacebookOpenId(openId,token,headerUrl,userName,false,callback);
    }
    /**
     * Records isAuto in CacheHelper and goes straight to the HTTP server route with migrated
     * false.
     */
    public void loginWithFacebookOpenId(final String openId, String token, final String headerUrl,final String userName,boolean isAuto, IHttpCallback<UserBean>callback) {
        CacheHelper.getInstance().setAutoLogin(isAuto);
        LogUtil.d("facebook登录。。。。");
        loginWithFacebookByAliYun(openId,headerUrl,userName,false,callback);
    }

    /**
     * Cloud-service variant that reuses the HTTP Facebook login with an empty avatar URL and the
     * default name "user".
     */
    private void loginWithFacebookByAbcloud(final String openId, String token,final IHttpCallback<UserBean> callback){
        loginWithFacebookByAliYun(openId,"","user",false,callback);
    }
    /**
     * Reads the migrated flag from the cloud user profile and passes it on to the HTTP Facebook
     * login; if the profile cannot be read, migrated is sent as false.
     */
    private void getUserProfile(final String openId,final IHttpCallback<UserBean> callback){
        ACHelper.getInstance().getUserProfile(false, new PayloadCallback<ACObject>() {
            @Override
            public void success(ACObject acObject) {
                LogUtil.d("facebook登录。。。。getUserProfile "+acObject.getBoolean("migrated"));
                loginWithFacebookByAliYun(openId,"","user",acObject.getBoolean("migrated"),callback);
            }

            @Override
            public void error(ACException e) {
                loginWithFacebookByAliYun(openId,"","user",false,callback);
            }
        });
    }

    /**
     * Sends open id, avatar URL, name and migrated flag. Any reply other than code 1, or one that
     * cannot be parsed, fails the callback with "code:" followed by the code, or by -1 when
     * parsing gave nothing.
     */
    private void loginWithFacebookByAliYun(final String openId, final String headerUrl ,final String userName, boolean migrated, final IHttpCallback<UserBean>callback){
        HttpClient.getInstance().loginWithFacebook(openId,headerUrl,userName, migrated, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResultBean<UserBean> resultBean = GsonUtil.fromJson(s,ResultBean.class,UserBean.class);
                if (resultBean != null && resultBean.code == 1){
                    // The caller's avatar URL and name replace those in the reply before the user
                    // is stored, so the avatar download uses the caller's URL.
                    resultBean.data.headerUrl = headerUrl;
                    resultBean.data.username = userName;
                    handleLoginSuccess(openId,resultBean.data,callback);
                    MineInfoPresenter minePresenter = new MineInfoPresenter();
                    minePresenter.saveUser(resultBean.data);
                    // Event 502 is posted only after handleLoginSuccess and saveUser have both
                    // run.
                    EventBusHelper.post(502);
                } else {
                    if (callback != null){
                        callback.onFaild(new HttpException("code:"+(resultBean != null ? resultBean.code : -1)));
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                LogUtil.d("facebook登陆失败");
                if (callback != null){
                    callback.onFaild(new HttpException(e));
                }
            }
        });
    }

    public void login(String accout, String pwd) {
        login(accout,pwd,false);
    }
    /**
     * With isAuto false the typed password is hashed first; with isAuto true it is sent unchanged,
     * as autoLoging does.
     */
    public void login(String accout, String pwd,boolean isAuto) {
        CacheHelper.getInstance().setAutoLogin(isAuto);
        // The auto-login's stored password is already the digest the server takes.
        loginAliServerAPI(accout,isAuto ? pwd : EncryptUtil.stringToSHA(pwd));
    }

    /**
     * Cloud-service sign-in. Error 3504 is passed on as is, 3501 is reported as 10011 like the
     * HTTP server's unknown-account code, and any other error as -1, each exception carrying the
     * original error code. Success waits 1000 ms on ThreadUtil, then runs the shared success step
     * with no user and reports code 1.
     */
    private void loginAbcloucServerAPI(final String accout, final String pwd) {
        ACHelper.getInstance().login(accout, pwd, new PayloadCallback<ACUserInfo>() {
            @Override
            public void error(ACException e) {
                if (CacheHelper.getInstance().isAutoLogin()){
                }
                final int error = e.getErrorCode();
                final HttpException ex = new HttpException(e.getCause());
                ex.errorCode = error;
                if (error == 3504){
                    callBackLoginResult(false,3504,ex);
                } else if (error == 3501){
                    LoginOrRegisterPresenter.this.callBackLoginResult(false,10011,ex);
                } else {
                    LoginOrRegisterPresenter.this.callBackLoginResult(false,-1,ex);
                }

            }
            @Override
            public void success(ACUserInfo acUserInfo) {
                ThreadUtil.delayTask(new Runnable() {
                    @Override
                    public void run() {
                        handleLoginSuccess(null,null,null);
                        callBackLoginResult(true,1,new HttpException());
                    }
                },1000);
            }
        });
    }

    /**
     * On success the rank list is refreshed and code 1 is reported whatever code the caller
     * passed; on failure the given code and exception go to the view. The UIAutoTest flags are set
     * first in both cases.
     */
    private void callBackLoginResult(boolean isSuccess,int errorCode,HttpException e){
        UIAutoTest.isLoginComplete = true;
        UIAutoTest.isLoginSuccess = isSuccess;
        if (isSuccess){
            RankListPresenter.updateRankInfo();
            callBack("loginResult",1,new HttpException());
        } else {
            callBack("loginResult",errorCode,e);
        }
    }
    /**
     * Same pattern for registration, with UI_CODE set to 101 before either outcome.
     */
    private void callBackRegisterResult(boolean isSuccess,int errorCode,HttpException e){
        UIAutoTest.UI_CODE = 101;
        if (isSuccess){
            RankListPresenter.updateRankInfo();
            callBack("registerResult",1,new HttpException());
        } else {
            callBack("registerResult",errorCode,e);
        }
    }

    /**
     * pwdSha must already be the digest; it is what gets stored as pwdKey on success, so a later
     * auto-login can resend it unchanged.
     */
    private void loginAliServerAPI(final String accout, String pwdSha){
        HttpCallbackWRWrapper<String> wrapper = new HttpCallbackWRWrapper<>(mWeak);
        wrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String log = "从阿里云服务器登录:"+s;
                LogUtil.save(log, Constants.SERVER_PATH);
                if (CacheHelper.getInstance().isAutoLogin()){
                }
                ResultBean<UserBean> resultBean = GsonUtil.fromJson(s,ResultBean.class,UserBean.class);
                // Codes 10011 and 10025 both reach the view as 10011. Any other code, or a reply
                // that cannot be parsed, falls through to -1.
                if (resultBean != null){
                    // 用户不存在
                    if (resultBean.code == 10011){
                        String log1 = "从阿里云服务器登录账号不存在，去abcloud服务器登录";
                        LogUtil.dAndSave(log1,Constants.SERVER_PATH);
                        callBackLoginResult(false,10011,new HttpException());
                        return;
                    } else if (resultBean.code == 10025){
                        callBackLoginResult(false,10011,new HttpException());
                        return;
                    }else if (resultBean.code == 1){
                        // Credentials and user id are stored before handleLoginSuccess so they are
                        // in place for the next auto-login. handleLoginSuccess gets no callback
                        // here because the result goes out through callBackLoginResult.
                        SPUtils.put("emailKey",accout);
                        SPUtils.put("pwdKey",pwdSha);
                        SPUtils.put("userId",resultBean.data.id);
                        handleLoginSuccess(null,resultBean.data,null);
                        // Event 501 follows an e-mail login, as 502 follows a Facebook one.
                        EventBusHelper.post(501);
                        callBackLoginResult(true,resultBean.code,new HttpException());
                        return;
                    }
                }
                callBackLoginResult(false,-1,new HttpException());
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                if (CacheHelper.getInstance().isAutoLogin()){
                }

                // Network failures are reported as -1 with the original exception.
                callBackLoginResult(false,-1,e);
            }
        });
        HttpClient.getInstance().login(accout,pwdSha,wrapper);
    }

    /**
     * Wraps a plain account and password into a UserBean. The city comes from CITY_KEY and is
     * empty when none was stored.
     */
    public void register(String account,final String pwd){
        UserBean userBean = new UserBean();
        userBean.account = account;
        userBean.pwd = pwd;

        // 默认
        userBean.username = "user";

        userBean.city = (String) SPUtils.get("CITY_KEY","");

        register(userBean);
    }

    /**
     * The password is set to null only while toString builds the log line and is restored straight
     * after, so the saved log leaves it out but registration still sends it.
     */
    public void register(UserBean userBean) {
        String pwd = userBean.pwd;
        userBean.pwd = null;
        String log = "register:"+userBean.toString();
        userBean.pwd = pwd;
        LogUtil.dAndSave(log,Constants.SERVER_PATH);
        checkAccountStatus(userBean.account, new IHttpCallback<Integer>() {
            @Override
            public void onSuccess(Integer code) {
                // Status 0 or 1 means the account can be registered, and 2 means it exists and is
                // reported as 10014; any other value leads to no callback.
                switch (code){
                    case 0:
                    case 1:
                        registerAli(userBean);
                        break;
                    // 存在
                    case 2:
                        callBackRegisterResult(false,10014,new HttpException());
                        break;
                }
            }

            @Override
            public void onFaild(HttpException e) {
                callBackRegisterResult(false,-1,e);
            }
        });

    }

    /**
     * Cloud-service check: an existing account is reported as 10014, while a missing account or a
     * failed check both go on to registerAli.
     */
    private void tryRegister(final UserBean userBean){
        ACHelper.getInstance().checkExist(userBean.account, new PayloadCallback<Boolean>() {
            @Override
            public void success(Boolean aBoolean) {
                String log = "abcloud 是否存在该用户:"+aBoolean;
                LogUtil.dAndSave(log, Constants.SERVER_PATH);
                if (aBoolean){
                    // 是账号已经存在异常
                    callBackRegisterResult(false,10014,new HttpException());
                } else {
                    registerAli(userBean);
                }
            }

            @Override
            public void error(ACException e) {
                String log = "abcloud checkExist:"+e.toString();
                LogUtil.dAndSave(log, Constants.SERVER_PATH);
                registerAli(userBean);
            }
        });
    }

    /**
     * Fills missing or out-of-range profile values in place. For example, a bean with year 0,
     * gender 3, month 13, day 0, height 0, weight -1 and an empty username ends with year set to
     * the current year minus 25, gender 1, month 1, day 1, height 175, weight 60 and username
     * "user".
     */
    private void setDefaultFieldIfNone(UserBean bean){
        // 默认
        if (bean.year <= 0){
            bean.year = DateUtil.todayYearMonthDay()[0]-25;
        }

        if (bean.gender != 2 && bean.gender != 1){
            bean.gender = 1;
        }

        if (bean.month <= 0 || bean.month > 12){
            bean.month = 1;
        }

        if (bean.day <= 0){
            bean.day = 1;
        }

        if (bean.height <= 0){
            bean.height = 175;
        }

        if (bean.weight <=0 ){
            bean.weight = 60;
        }

        if (TextUtils.isEmpty(bean.username)){
            bean.username = "user";
        }
    }

    /**
     * Only a reply with code 1 hands its data to the callback. Any other code fails with the
     * reply's message, and any exception thrown while parsing or reporting becomes a failure
     * carrying its message. Nothing is reported when the callback is null.
     */
    public void checkAccountStatus(String account, final IHttpCallback<Integer> callback) {
        HttpCallbackWRWrapper<String> wrapper = new HttpCallbackWRWrapper<>(mWeak);
        wrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null){
                    try {
                        ResultBean<Integer> resultBean = GsonUtil.fromJson(result, ResultBean.class, Integer.class);
                        // 用户是否存在 0或1都可以注册
                        if (resultBean != null && resultBean.code == 1){
                            callback.onSuccess(resultBean.data);
                        } else {
                            callback.onFaild(new HttpException(resultBean.message));
                        }
                    } catch (Exception e){
                        callback.onFaild(new HttpException(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (callback != null){
                    callback.onFaild(e);
                }
            }
        });
        HttpClient.getInstance().checkAccountStatus(account, wrapper);
    }

    /**
     * Defaults are applied before sending, so the server receives a profile with every defaulted
     * field filled.
     */
    public void registerAli(final UserBean userBean){
        setDefaultFieldIfNone(userBean);
        HttpCallbackWRWrapper<String> wrapper = new HttpCallbackWRWrapper<>(mWeak);
        wrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String log = "阿里云服务器注册 :"+result;
                LogUtil.dAndSave(log, Constants.SERVER_PATH);
                ResultBean<UserBean> resultBean = GsonUtil.fromJson(result,ResultBean.class,UserBean.class);
                if (resultBean != null && resultBean.code == 1){
                    // pwdKey gets the SHA of the typed password, the same form the login route
                    // stores, so autoLoging can sign in right after registration.
                    SPUtils.put("emailKey",userBean.account);
                    SPUtils.put("pwdKey",EncryptUtil.stringToSHA(userBean.pwd));
                    // Only the digest is kept: the user saved below holds no password.
                    userBean.pwd = null;
                    SPUtils.put("IS_AUTO_LOGIN",true);
                    SPUtils.put("userId",resultBean.data.id);

                    // If a cloud database URL is stored, it is copied under the new user id as the
                    // key.
                    String currentDbUrl = (String) SPUtils.get("ABCLOUD_DB_URL","");
                    if (!TextUtils.isEmpty(currentDbUrl)){
                        SPUtils.put(resultBean.data.id,currentDbUrl);
                    }
                    CacheHelper.getInstance().setLogin(true);

                    // 注册成功使用注册的生日等信息
                    UserBean sourceBean = resultBean.data;
                    // Only the birthday and id are taken from the reply. The other fields stay as
                    // entered or as setDefaultFieldIfNone filled them.
                    MineInfoHelper.resolverBirthday(sourceBean.birthday,userBean);
                    userBean.id = sourceBean.id;

                    MineInfoHelper.saveUserInfo(userBean);
                    MineInfoPresenter presenter = new MineInfoPresenter();
                    presenter.saveUser(userBean);
                    callBackRegisterResult(true,1,new HttpException());
                } else {
                    // A reply with another code passes that code on as both errorCode and the
                    // reported code; a reply that cannot be parsed becomes -1.
                    HttpException exception = new HttpException();
                    if (resultBean != null){
                        exception.errorCode = resultBean.code;
                        callBackRegisterResult(false,resultBean.code,exception);
                    } else {
                        callBackRegisterResult(false,-1,exception);
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                // Transport failures are written to the server log and reported as -1.
                String log = "阿里云服务器注册 :"+e.toString();
                LogUtil.dAndSave(log, Constants.SERVER_PATH);
                callBackRegisterResult(false,-1,e);
            }
        });
        HttpClient.getInstance().register(userBean,wrapper);
    }
}
