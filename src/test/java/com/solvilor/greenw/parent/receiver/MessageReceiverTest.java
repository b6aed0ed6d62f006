/*
 * Checks two paths into MessageReceiver, both run on Robolectric's simulated main looper. A
 * clicked-push broadcast sent through the application reaches the receiver, and its "content"
 * extra becomes a toast. updateState writes into the state text of ControlPhoneNewActivity only
 * while that screen is alive.
 */
package com.solvilor.greenw.parent.receiver;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.ui.ControlPhoneNewActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Test
    public void clickedNotificationReachesTheReceiverAndIsToasted() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_CLICKED)
                .putExtra("content", "孩子的设备已断网"));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // toast exists.
        ShadowLooper.idleMainLooper();
        assertEquals("孩子的设备已断网", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stateGoesToTheRunningControlScreenOnly() {
        ActivityController<ControlPhoneNewActivity> controller =
                Robolectric.buildActivity(ControlPhoneNewActivity.class).setup();
        TextView state = (TextView) controller.get().findViewById(R.id.Now_StateTv);
        new MessageReceiver().updateState("在线");
        assertEquals("在线", state.getText().toString());

        // After the screen is destroyed, the second update must leave the old text in place, so
        // updateState reaches only a running screen.
        controller.pause().stop().destroy();
        new MessageReceiver().updateState("离线");
        assertEquals("在线", state.getText().toString());
    }
}
