package com.vallelia.veryfitpro.module.me;

import android.widget.CheckBox;
import android.widget.EditText;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

/**
 * Sends the app's and the band's logs to support by e-mail, with a short description of the
 * problem as the subject. Reached from the system settings.
 */
public class LogActivity extends BaseActivity {
    /** On: the band is asked for its detailed log. */
    public static boolean isSwitchOn;

    private SendLogPresenter sendLogPresenter;
    private EditText etProblem;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_log;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.log_title);
        sendLogPresenter = new SendLogPresenter(this);
        etProblem = findViewById(R.id.log_problem);
        CheckBox detailed = findViewById(R.id.log_detailed);
        detailed.setChecked(isSwitchOn);
        detailed.setOnCheckedChangeListener((button, checked) -> isSwitchOn = checked);
        findViewById(R.id.log_send).setOnClickListener(v -> {
            sendLogPresenter.problemTitle = getEditTextStr(etProblem);
            sendLogPresenter.sendLogToEmail();
        });
        findViewById(R.id.log_send_text).setOnClickListener(v -> {
            sendLogPresenter.problemTitle = getEditTextStr(etProblem);
            sendLogPresenter.sendStrLogToEmail();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendLogPresenter.removeLintener();
    }
}
