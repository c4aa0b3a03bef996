/*
 * onCreate builds a progress bar and a percent label in code. On the first creation only, it
 * starts OldDataMigrator on a new thread with source deletion turned on. The listener posts every
 * callback to the main thread. There, static fields hold the latest progress, whether the copy has
 * ended, and the activity on screen. A recreated activity therefore shows the progress reached so
 * far, and goes home if the copy finished in the meantime. Success and failure both end in goHome.
 */
package com.vallelia.veryfitpro.data.migration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.migration.handler.OldDataMigrator;
import com.vallelia.veryfitpro.data.migration.old.utils.OldDeviceSpUtils;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Moves the old app's data into this app while showing the progress, then opens the home screen.
 * If the move fails the old data stays and is offered again at the next start.
 */
public class MigrateLocalDataActivity extends AppCompatActivity {
    /**
     * Main-looper handler, so callbacks from the worker thread touch the views and static fields
     * only on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The instance on screen, or null between onDestroy and the next onCreate; the worker reaches
     * the views only through it.
     */
    private static MigrateLocalDataActivity current;
    private static int lastProgress;
    /**
     * Set once the copy ends, so an activity created afterwards goes straight home.
     */
    private static boolean migrationEnded;

    private ProgressBar progressBar;
    private TextView percent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 32 dp converted to pixels; a density of 2.0 gives 64 px.
        int pad = (int) (32 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        percent = new TextView(this);
        percent.setGravity(Gravity.CENTER);
        percent.setText("0%");
        root.addView(percent);
        setContentView(root);
        // Registers this instance as the target for the worker's posted callbacks.
        current = this;
        // Only a fresh start resets the static state and launches a migration. A recreated
        // activity with saved state attaches to the copy already running.
        if (savedInstanceState == null) {
            lastProgress = 0;
            migrationEnded = false;
            String path = OldDeviceSpUtils.getInstance().getOldDatabase().getAbsolutePath();
            startMigration(path);
        } else {
            showProgress(lastProgress);
            // The end may have been posted while no activity existed and current was null; this
            // picks it up.
            if (migrationEnded) {
                goHome();
            }
        }
    }

    private static void startMigration(String path) {
        // A plain thread that is not tied to any activity instance, so the copy continues while
        // the activity is recreated.
        new Thread(() -> OldDataMigrator.start(path, true, new IMigrateStateListener() {
            @Override
            public void onProgress(int progress) {
                MAIN.post(() -> {
                    lastProgress = progress;
                    if (current != null) {
                        current.showProgress(progress);
                    }
                });
            }

            @Override
            public void onSuccess() {
                MAIN.post(() -> onMigrationEnded());
            }

            @Override
            public void onFailed() {
                DebugLog.e("old data not migrated");
                // Failure takes the same path as success: the home screen opens either way.
                MAIN.post(() -> onMigrationEnded());
            }
        })).start();
    }

    private static void onMigrationEnded() {
        migrationEnded = true;
        // With no activity on screen, the flag waits for the next onCreate to act on it.
        if (current != null) {
            current.goHome();
        }
    }

    private void showProgress(int progress) {
        progressBar.setProgress(progress);
        percent.setText(progress + "%");
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so an old instance destroyed after its
        // replacement's onCreate does not unset the new one.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    private void goHome() {
        // Keeps a second goHome on an activity that is already finishing from starting the home
        // screen again.
        if (!isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The move runs to its end; leaving midway would show a half-filled history.
    }
}
