/*
 * Drives touch events through ButtonClickListener on ControlPhoneNewActivity's buttons, then
 * checks which drawable each background was made from and whether a click started an activity.
 */
package com.solvilor.greenw.parent.listener;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.ui.ControlPhoneNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ButtonClickListenerTest {

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; dispatchTouchEvent reaches the
        // view's touch listener.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int image(View v) {
        return Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pressShowsPressedAndReleaseInsideClicks() {
        ControlPhoneNewActivity screen = Robolectric.buildActivity(ControlPhoneNewActivity.class).setup().get();
        View study = screen.findViewById(R.id.btn_study);
        touch(study, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(R.drawable.mbtn_study_p1, image(study));
        touch(study, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(R.drawable.mbtn_study_n1, image(study));
        // A started activity is the proof that releasing inside the bounds produced a click.
        assertNotNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void slidingOutShowsNormalAndGivesNoClick() {
        ControlPhoneNewActivity screen = Robolectric.buildActivity(ControlPhoneNewActivity.class).setup().get();
        View buy = screen.findViewById(R.id.btn_buy);
        touch(buy, MotionEvent.ACTION_DOWN, 5, 5);
        // Moving 50 pixels past the right edge counts as leaving the button, which restores the
        // normal image.
        touch(buy, MotionEvent.ACTION_MOVE, buy.getWidth() + 50, 5);
        assertEquals(R.drawable.mbtn_shopping_n1, image(buy));
        touch(buy, MotionEvent.ACTION_MOVE, 5, 5);
        // Coming back inside does not show the pressed image again, and the release then gives no
        // click.
        assertEquals(R.drawable.mbtn_shopping_n1, image(buy));
        touch(buy, MotionEvent.ACTION_UP, 5, 5);
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
