/*
 * Checks StudyActivity's entries: each of the eight buttons starts a view intent for its own http
 * address, and no two addresses are the same. Both the close text and Back finish the screen.
 */
package com.solvilor.greenw.parent.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;

import com.solvilor.greenw.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    private static StudyActivity open() {
        return Robolectric.buildActivity(StudyActivity.class,
                new Intent().putExtra("Login_Name", "13800000000")).setup().get();
    }

    @Test
    public void eachEntryOpensItsAddressAndCloseAndBackFinish() {
        StudyActivity study = open();
        int[] entries = {R.id.btn_primary_school, R.id.btn_middle_school, R.id.btn_high_school,
                R.id.btn_example_bank, R.id.btn_tofel, R.id.btn_ielts, R.id.btn_online_lesson, R.id.btn_home_etc};
        // The set catches two entries that open the same page: its size must equal the number of
        // entries.
        java.util.Set<String> addresses = new java.util.HashSet<String>();
        for (int entry : entries) {
            study.findViewById(entry).performClick();
            // Each intent is consumed right after its click, so each pass of the loop sees only
            // its own.
            Intent web = Shadows.shadowOf(study).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertTrue(web.getDataString().startsWith("http://"));
            addresses.add(web.getDataString());
        }
        assertEquals(entries.length, addresses.size());

        study.findViewById(R.id.tv_close).performClick();
        assertTrue(study.isFinishing());
        study = open();
        // onKeyDown returns true, so the activity handles Back itself, and it finishes.
        assertTrue(study.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(study.isFinishing());
    }
}
