/*
 * Runs the app's start path in Robolectric: it starts the launcher activity, lets its delayed work
 * run, starts the activity it asked for and then that activity's current tab, and prints each
 * class name plus the visible texts of the final screen.
 */
package com.solvilor.greenw.parent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts the manifest's launcher activity under Robolectric, follows
 * the app to the screen it reaches and prints that screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity start = AppRun.start(launch);
        System.out.println("launcher: " + start.getClass().getSimpleName());
        // Advances the main looper one second so delayed work queued by the launcher can run
        // before its next started activity is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity main = AppRun.startNext(start);
        System.out.println("then: " + main.getClass().getSimpleName());
        // The current tab's content is an intent, started here as an activity of its own.
        Activity screen = AppRun.startTab(main);
        ShadowLooper.idleMainLooper();
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen reached: " + screen.getClass().getSimpleName() + texts);
    }

    /**
     * Walks the view tree depth first, appending each shown TextView with non-empty text after " |
     * "; buttons are TextViews too, so their labels appear.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.isShown()) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
