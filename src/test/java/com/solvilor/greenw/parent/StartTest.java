/*
 * Checks the welcome screen: it shows a background, starts MainActivity and finishes once about a
 * second has passed, and it closes on Back.
 */
package com.solvilor.greenw.parent;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;

import com.solvilor.greenw.parent.ui.AppstartActivity;
import com.solvilor.greenw.parent.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeHandsOnToMainAfterASecond() {
        AppstartActivity start = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        assertNotNull(start.findViewById(R.id.layout_welcome).getBackground());
        // At 900 ms nothing has started yet, and 200 ms more brings the handoff, so its delay lies
        // between 0.9 and 1.1 seconds.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(start).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The welcome finishes itself as it hands on, so Back from MainActivity does not return to
        // it.
        assertTrue(start.isFinishing());
    }

    @Test
    public void backClosesTheWelcome() {
        AppstartActivity start = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        // onKeyDown returning true shows the key was consumed rather than passed to the default
        // Back handling.
        assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(start.isFinishing());
    }
}
