/*
 * Checks, under Robolectric, that ControlPhoneNewActivity hosts a visible TopAreaFragment in its
 * topAreaFragment slot, and that the fragment reports its page to MobclickAgent when resumed and
 * ends it when paused. PageLog shadows MobclickAgent's two page calls into one shared list, which
 * the test clears first and then compares after setup and again after pause.
 */
package com.solvilor.greenw.parent.ui.fragment;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.ui.ControlPhoneNewActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric only applies a shadow of a non-Android class when that class's package is
 * instrumented, so instrumentedPackages is needed for PageLog to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TopAreaFragmentTest.PageLog.class, instrumentedPackages = "com.umeng.analytics")
public class TopAreaFragmentTest {

    /** Records the pages reported to MobclickAgent. */
    @Implements(MobclickAgent.class)
    public static class PageLog {
        static final List<String> pages = new ArrayList<String>();

        @Implementation
        protected static void onPageStart(String page) {
            pages.add("start " + page);
        }

        @Implementation
        protected static void onPageEnd(String page) {
            pages.add("end " + page);
        }
    }

    @Test
    public void showsOnTheControlScreenAndReportsItsPage() {
        // The list is static, so entries from an earlier test in the same run would otherwise
        // remain and break the exact comparisons below.
        PageLog.pages.clear();
        ActivityController<ControlPhoneNewActivity> controller =
                Robolectric.buildActivity(ControlPhoneNewActivity.class).setup();
        Fragment top = controller.get().getSupportFragmentManager().findFragmentById(R.id.topAreaFragment);
        assertTrue(top instanceof TopAreaFragment);
        assertTrue(top.getView().isShown());
        String page = TopAreaFragment.class.getName();
        // Exact list equality also proves the page was started just once, under the fragment's
        // fully qualified class name, and not yet ended.
        assertEquals(List.of("start " + page), PageLog.pages);
        controller.pause();
        assertEquals(List.of("start " + page, "end " + page), PageLog.pages);
    }
}
