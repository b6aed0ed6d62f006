/*
 * Drives ActivationActivity against the stub server. A user id is passed in, a card number and
 * password are entered, and activate is tapped; the test passes only when the server's refusal is
 * shown as a toast.
 */
package com.solvilor.greenw.parent.ui;

import android.content.Intent;
import android.widget.EditText;

import com.solvilor.greenw.parent.AppRun;
import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @Test
    public void theServerRefusesTheCardAndTheScreenSaysSo() throws Exception {
        // Called for its side effect of having the stub server running; the returned server itself
        // is not needed here.
        StubServer.get();
        ActivationActivity screen = Robolectric.buildActivity(ActivationActivity.class,
                new Intent().putExtra("userid", "13700000000")).setup().get();
        ((EditText) screen.findViewById(R.id.activation_txt_cardNo)).setText("8800001");
        ((EditText) screen.findViewById(R.id.activation_txt_cardPa)).setText("123456");
        screen.findViewById(R.id.btn_activation).performClick();
        // The answer is awaited rather than read at once, since it comes back from a server call.
        AppRun.waitForToast("激活失败，卡号或密码错误");
    }
}
