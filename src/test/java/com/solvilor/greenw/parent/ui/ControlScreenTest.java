/*
 * Checks that MainActivity, given a saved login name, shows ControlPhoneNewActivity as its tab,
 * registered as the current instance and with its top area filled. The click helper checks each
 * button's label and that tapping it starts the expected activity. Each returned intent is checked
 * for the login name passed on under the key its target reads. The family-number button instead
 * opens SeleteNumDialog.
 */
package com.solvilor.greenw.parent.ui;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.solvilor.greenw.parent.AppRun;
import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.widget.SeleteNumDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ControlScreenTest {

    @Test
    public void controlScreenIsMainsTabAndEachButtonOpensItsScreen() {
        // The name is written before MainActivity is created, so the buttons can pass it on;
        // commit writes it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.ConfigName, Context.MODE_PRIVATE)
                .edit().putString("Login_UserName", "13800000000").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ControlPhoneNewActivity screen = AppRun.startTab(main);
        // Runs work posted to the main looper during setup before the checks below.
        ShadowLooper.idleMainLooper();
        assertSame(screen, ControlPhoneNewActivity.getInstance());
        assertTrue(((ViewGroup) screen.findViewById(R.id.topAreaFragment)).getChildCount() > 0);

        // The net-time and study screens get the name under "Login_Name" and the buy screen under
        // "userid"; the update screen is checked only for its target.
        assertEquals("13800000000", click(screen, R.id.btn_net_time, "断网时间", M_ListPCNetActivity.class)
                .getStringExtra("Login_Name"));
        assertEquals("13800000000", click(screen, R.id.btn_study, "学习", StudyActivity.class)
                .getStringExtra("Login_Name"));
        assertEquals("13800000000", click(screen, R.id.btn_buy, "购买", BuyActivity.class)
                .getStringExtra("userid"));
        click(screen, R.id.btn_update, "升级", UpDateActivity.class);

        Button addNum = (Button) screen.findViewById(R.id.btn_add_num);
        assertEquals("亲情号码", addNum.getText().toString());
        addNum.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SeleteNumDialog && dialog.isShowing());
    }

    /**
     * The label is asserted first so a wrong id fails here. getNextStartedActivity consumes the
     * started intent, so each click sees only its own.
     */
    private static Intent click(ControlPhoneNewActivity screen, int id, String word, Class<?> opens) {
        Button button = (Button) screen.findViewById(id);
        assertEquals(word, button.getText().toString());
        button.performClick();
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
