package com.vallelia.veryfitpro.module.me;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

import java.util.ArrayList;

/**
 * Sends the app's and the band's logs to support by e-mail, with a short description of the
 * problem as the subject, or a feedback (problem type, text, contact, logs if ticked) to the
 * feedback server. Reached from the system settings.
 */
public class LogActivity extends BaseActivity {
    /** On: the band is asked for its detailed log. */
    public static boolean isSwitchOn;
    /** The server's ids of the problem types in R.array.log_feedback_types; the first digit is the group's. */
    private static final String[] FEEDBACK_IDS = {"11", "12", "21", "22"};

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
        findViewById(R.id.log_feedback).setOnClickListener(v -> sendFeedback());
    }

    private void sendFeedback() {
        String content = getEditTextStr(findViewById(R.id.log_content));
        if (content.isEmpty()) {
            showToast(R.string.log_feedback_empty);
            return;
        }
        if (!NetUtils.isConnected()) {
            showToast(R.string.no_network_tips);
            return;
        }
        Spinner type = findViewById(R.id.log_feedback_type);
        String id = FEEDBACK_IDS[type.getSelectedItemPosition()];
        String group = getResources().getStringArray(R.array.log_feedback_groups)[id.charAt(0) - '1'];
        sendLogPresenter.preZip(new ArrayList<>(), ((CheckBox) findViewById(R.id.log_attach)).isChecked(),
                getEditTextStr(findViewById(R.id.log_contact)), content, group, id.substring(0, 1),
                (String) type.getSelectedItem(), id, new IHttpCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean sent) {
                        showToast(R.string.log_feedback_sent);
                        finish();
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        showToast(R.string.log_feedback_failed);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendLogPresenter.removeLintener();
    }
}
