/*
 * Logs in through MainActivity with a phone number and password passed as extras, against the stub
 * server. A correct password hides the login view on ControlPhoneNewActivity and saves the user
 * name, a stored password value and the push account in shared preferences. A wrong password, an
 * expired account and a stopped server each end in their own toast. The expired account also
 * starts ActivationActivity with its user id.
 */
package com.solvilor.greenw.parent.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.solvilor.greenw.parent.AppRun;
import com.solvilor.greenw.parent.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void server() throws Exception {
        // Each test starts with the stub server running; the last case stops it.
        StubServer.get();
    }

    /** Creates MainActivity with the account, then its tab, before the login's answer is taken. */
    private static MainActivity login(String user, String pwd) {
        Intent intent = new Intent().putExtra("parTel", user).putExtra("pwd", pwd);
        // Only create() runs here, not the full setup, and the tab is started straight after.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).create().get();
        AppRun.startTab(main);
        return main;
    }

    @Test
    public void rightPasswordLogsIn() {
        MainActivity main = login("13800000000", "123456");
        // The control screen is reached through its registered instance, since the tab started it.
        ControlPhoneNewActivity screen = ControlPhoneNewActivity.getInstance();
        AppRun.waitFor(() -> screen.getIv_Login().getVisibility() == View.GONE);
        SharedPreferences sp = main.getSharedPreferences(MyApp.ConfigName, Context.MODE_PRIVATE);
        assertEquals("13800000000", sp.getString("Login_UserName", null));
        // The stored password is a fixed hex string, not the typed digits.
        assertEquals("ccc71b9d573d208e5923095ff2ddc6e03a65f5d1", sp.getString("Pass_Word", null));
        // The push account is kept in its own preferences file under "account".
        assertEquals("13800000000", main.getSharedPreferences("XGPushManager", Context.MODE_PRIVATE)
                .getString("account", null));
    }

    @Test
    public void wrongPasswordEndedTermAndNoServerAreSaid() throws Exception {
        login("13800000000", "654321");
        AppRun.waitForToast("您输入的用户名或密码错误");

        MainActivity main = login("13700000000", "123456");
        AppRun.waitForToast("用户到期,请激活");
        Intent activation = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), activation.getComponent().getClassName());
        assertEquals("13700000000", activation.getStringExtra("userid"));

        // With the server stopped, the same right password now fails on the network check.
        StubServer.stop();
        login("13800000000", "123456");
        AppRun.waitForToast("获取网络验证失败");
    }
}
