/*
 * Shows a two-second fade-in splash image and logs the Base64 SHA digest of each signing
 * certificate. When the animation ends it routes to the guide, data migration or main screen based
 * on saved preferences, then finishes. The animation listener is attached by initEvent, which
 * relies on initData having created the animation first. When launched with the brought-to-front
 * flag, it finishes at once without doing any of this.
 */
package com.vallelia.veryfitpro.module.bind;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.GlobalParas;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.migration.OldDataManager;
import com.vallelia.veryfitpro.data.migration.ui.MigrateLocalDataActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WelcomeActivity extends AppCompatActivity {
    @Bind(R.id.welcome_iv)
    ImageView welcomeIv;

    private Animation alphaAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT ends here before the layout is set, so
        // no animation or routing happens.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
        } else {
            setContentView(R.layout.activity_welcome);
            ButterKnife.bind(this);//使用注解
            initData();//初始化数据
            initEvent();//初始化事件
        }
    }

    private void initData() {
        //创建透明度渐显动画
        alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
        //指定动画执行时间
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);//动画执行完之后保持不动
        welcomeIv.setAnimation(alphaAnimation);
        // initEvent runs again after initData in onCreate; each call sets a new listener on the
        // same animation, so routing happens once per animation end.
        initEvent();
        LogUtil.d("VeryFitProApp initData");
        getSHA();
    }

    private void getSHA() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Each signature is hashed from its own bytes and the Base64 result logged; a missing
            // package or algorithm is swallowed and nothing is logged.
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String KeyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("=========", KeyHash);

            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    private void initEvent() {
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is removed from the image before routing starts.
                welcomeIv.clearAnimation();
                jumpActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void jumpActivity() {
        //Customized builds with old data to migrate go through the first-launch flow again
        if(GlobalParas.isCustomization){
            if(OldDataManager.isNeedMigrateLocalData()){
                SPUtils.put("first_start_app", true);
            }
        }

        boolean isFirstStartApp = (boolean) SPUtils.get("first_start_app", true);//first use
        // With the default of true, a fresh install marks is_set_headimg false and goes to the
        // guide.
        if (isFirstStartApp) {
            //第一次安装，需要带去设置性别头像的
            SPUtils.put("is_set_headimg", false);//设置为是没有填写头像姓名这些的
            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            startActivity(intent);
        }else{
            // Only non-customized builds check migration and the agreement here. Customized builds
            // go straight to MainActivity, having already been routed to the guide above when
            // migration was needed.
            if(!GlobalParas.isCustomization) {
                if (OldDataManager.isNeedMigrateLocalData()) {
                    Intent intent = new Intent(this, MigrateLocalDataActivity.class);
                    startActivity(intent);
                }else{
                    // A user who has not accepted the agreement sees the guide again, with
                    // agreed_user_agreement set to true in the intent.
                    boolean isAgreedUserAgreement = (boolean) SPUtils.get("agreed_user_agreement", false);//user agreement accepted
                    if(!isAgreedUserAgreement){
                        Intent intent = new Intent(this, WelcomeGuideActivity.class);
                        intent.putExtra("agreed_user_agreement",true);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            }else {

                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
        }
        // Every branch starts exactly one activity, and the splash always finishes afterwards.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
