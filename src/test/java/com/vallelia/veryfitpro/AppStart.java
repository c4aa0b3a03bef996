/*
 * Boots the app under Robolectric, builds WelcomeActivity and prints its visible texts, then
 * follows the screens it leads to, at most three steps or until MainActivity is reached. Each step
 * either plays the splash animation through to its end or ticks the guide's agreement and taps
 * start. It then takes the intent that step started, builds that activity from its class name and
 * prints it. Following stops early when a step starts nothing.
 */
package com.vallelia.veryfitpro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vallelia.veryfitpro.module.bind.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host, Robolectric: boots the real VeryFitProApp, launches WelcomeActivity,
 * lets its welcome animation end, follows each activity it starts and prints what that screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // This runs before any activity is built, so whatever reads the package's signatures
        // during setup finds the certificate.
        AppHost.signedApp();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(screen);
        // The cap of three keeps the loop bounded if the screens never reach MainActivity.
        for (int i = 0; i < 3 && !screen.getClass().getSimpleName().equals("MainActivity"); i++) {
            Intent next = endWelcomeOrAgree(screen);
            // Null means the step started no activity, so there is nothing left to follow.
            if (next == null) {
                break;
            }
            // The next screen is built from the class named in the intent, so any activity the app
            // starts can be followed; an unknown class name throws and fails the test.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Runs the work the new screen posted during setup, so its texts are filled in before
            // printing.
            AppHost.idle();
            print(screen);
        }
    }

    /** Plays the splash animation to its end (the host draws no frames), or ticks the guide's agreement and starts. */
    private static Intent endWelcomeOrAgree(Activity screen) {
        // The lookup gives null when the screen has no welcome_iv or the view has no animation
        // attached; the guide branch is then tried.
        Animation animation = screen.findViewById(R.id.welcome_iv) != null
                ? screen.findViewById(R.id.welcome_iv).getAnimation() : null;
        if (animation != null) {
            // getTransformation needs an initialized animation. The call at time 0 starts it and
            // the call past its duration ends it, which is when Android fires the animation's end
            // listener.
            animation.initialize(1, 1, 1, 1);
            animation.getTransformation(0, new android.view.animation.Transformation());
            animation.getTransformation(animation.getDuration() + 1, new android.view.animation.Transformation());
        } else if (screen.findViewById(R.id.guide_agree) != null) {
            ((CheckBox) screen.findViewById(R.id.guide_agree)).setChecked(true);
            screen.findViewById(R.id.guide_start).performClick();
        }
        // Runs what the end listener or the start tap posted, so the activity it starts is
        // recorded before the intent is read.
        AppHost.idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first. An invisible or gone view is skipped together with all its
     * children, and empty texts are not printed.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
