package com.google.android.gms.fitness;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Google Fit's Fitness entry point (play-services-fitness is not in the build). It
 * hands out the plain local clients, which keep what they are given and complete their Tasks; no
 * data is sent to Google. The sign-in side is the real play-services-auth 15.0.1.
 */
public class Fitness {
    public static RecordingClient getRecordingClient(Activity activity, GoogleSignInAccount account) {
        return requireAccount(account, new RecordingClient());
    }

    public static SessionsClient getSessionsClient(Activity activity, GoogleSignInAccount account) {
        return requireAccount(account, new SessionsClient());
    }

    public static HistoryClient getHistoryClient(Activity activity, GoogleSignInAccount account) {
        return requireAccount(account, new HistoryClient());
    }

    private static <C> C requireAccount(GoogleSignInAccount account, C client) {
        if (account == null) {
            throw new NullPointerException("GoogleSignInAccount must not be null");
        }
        return client;
    }
}
