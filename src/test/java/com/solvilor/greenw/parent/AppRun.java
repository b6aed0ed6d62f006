package com.solvilor.greenw.parent;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Starts activities from the intents the app hands on, doing the host's part Robolectric leaves out. */
public class AppRun {

    /** Starts the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given activity asked for last. */
    public static <T extends Activity> T startNext(Activity from) {
        return start(Shadows.shadowOf(from).getNextStartedActivity());
    }

    /** Starts MainActivity's current tab, as the TabHost would. */
    public static <T extends Activity> T startTab(Activity main) {
        TabHost tabHost = (TabHost) main.findViewById(R.id.tabhost);
        return start(Shadows.shadowOf(Shadows.shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent());
    }

    /** Runs the main looper until the app's answer from its own threads makes the condition true. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits for the app to toast the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
