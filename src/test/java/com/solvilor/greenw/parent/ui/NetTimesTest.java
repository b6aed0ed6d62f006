/*
 * Tests M_ListPCNetActivity against the stub server. load() opens the list and waits until the
 * progress dialog is gone and the expected number of rows shows. rows() reads each row's period,
 * with a "+" when it can be edited and deleted. The tests cover the server's allowed range and
 * periods, the switch and submit requests and what the server stored, deleting a row with the
 * unsaved-changes prompt on Back, and the first-use guide that stays hidden once tapped. Tests
 * that depend on server data restart the stub first.
 */
package com.solvilor.greenw.parent.ui;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilor.greenw.parent.AppRun;
import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.StubServer;
import com.solvilor.greenw.parent.db.MyDbAdapter;
import com.solvilor.greenw.parent.util.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import parentstub.ParentServer;

@RunWith(RobolectricTestRunner.class)
public class NetTimesTest {

    /** Opens the screen as the host does and waits for the server's periods to show. */
    private static M_ListPCNetActivity load(int rows) {
        M_ListPCNetActivity screen = Robolectric.buildActivity(M_ListPCNetActivity.class,
                new Intent().putExtra("Login_Name", "13800000000")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listnet);
        // Waits on both the dialog and the row count, since the periods arrive from the server
        // rather than at once.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && list.getAdapter().getCount() == rows);
        return screen;
    }

    /** Each row's period, with "+" where its edit and delete buttons show. */
    private static List<String> rows(M_ListPCNetActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listnet);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            boolean edit = row.findViewById(R.id.view_Edit_Btn).getVisibility() == View.VISIBLE;
            // Edit and delete must show together; a row with only one of them fails here.
            assertEquals(edit, row.findViewById(R.id.view_Del_Btn).getVisibility() == View.VISIBLE);
            // With the default data, 12:00-13:00 has no buttons and 20:00-21:00 has both.
            rows.add(((TextView) row.findViewById(R.id.StartTV)).getText() + (edit ? "+" : ""));
        }
        return rows;
    }

    @Test
    public void loadSwitchAndSubmitGoThroughTheServer() throws Exception {
        // Restarts the stub before the server is taken, so its stored periods and switch values
        // are the ones this test expects.
        StubServer.stop();
        ParentServer server = StubServer.get();
        M_ListPCNetActivity screen = load(2);
        // The allowed range sent by the server is shown above the list.
        assertEquals("07:00-22:00", ((TextView) screen.findViewById(R.id.manage_timeTv)).getText().toString());
        assertEquals(List.of("12:00-13:00", "20:00-21:00+"), rows(screen));

        screen.findViewById(R.id.checkBox).performClick();
        AppRun.waitForToast("开关设置成功");
        // Toggling the switch stores "1" for this user on the server.
        assertEquals("1", server.kg.get("13800000000"));

        MyDbAdapter dbAdapter = new MyDbAdapter(screen);
        SQLiteDatabase db = dbAdapter.open();
        // Adds a period straight into the local table, as the editor would, before submitting.
        dbAdapter.AddNet(db, "vcnetjz", "06:00-06:30");
        dbAdapter.close();
        // This button opens a save prompt; confirming it submits the periods.
        screen.findViewById(R.id.list_nettime_delBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存数据", ((TextView) dialog.findViewById(R.id.texttitle)).getText().toString());
        dialog.findViewById(R.id.confirmcall).performClick();
        AppRun.waitForToast("提交成功");
        // Only the editable periods are submitted, joined by ";", so 12:00-13:00 is not sent.
        assertEquals("20:00-21:00;06:00-06:30", server.time.get("13800000000"));

        // A fresh load shows the server's copy, with the added period as an editable third row.
        assertEquals(List.of("12:00-13:00", "20:00-21:00+", "06:00-06:30+"), rows(load(3)));
        StubServer.stop();
    }

    private static AlertDialog dialogSays(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.textcontent)).getText().toString());
        return dialog;
    }

    private static void back(M_ListPCNetActivity screen) {
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void deleteAndBackAskFirst() throws Exception {
        // Sets the shared submit flag first; the cancel case below checks that it is still true
        // afterwards.
        ConstantsUtil.Net_submit = true;
        StubServer.stop();
        ParentServer server = StubServer.get();
        M_ListPCNetActivity screen = load(2);
        back(screen);
        assertTrue("nothing changed: Back closes", screen.isFinishing());

        screen = load(2);
        ListView list = (ListView) screen.findViewById(R.id.listnet);
        // Deletes the editable 20:00-21:00 row once the confirmation is accepted.
        list.getAdapter().getView(1, null, list).findViewById(R.id.view_Del_Btn).performClick();
        dialogSays("是否确定？").findViewById(R.id.confirmcall).performClick();
        assertEquals(List.of("12:00-13:00"), rows(screen));
        back(screen);
        // Saving on Back submits an empty list, so the server stores "" for this user.
        dialogSays("您尚未保存修改，是否保存？").findViewById(R.id.confirmcall).performClick();
        assertTrue(screen.isFinishing());
        AppRun.waitForToast("提交成功");
        assertEquals("", server.time.get("13800000000"));

        // Puts the period back on the server so the next load has two rows again.
        server.time.put("13800000000", "20:00-21:00");
        screen = load(2);
        list = (ListView) screen.findViewById(R.id.listnet);
        list.getAdapter().getView(1, null, list).findViewById(R.id.view_Del_Btn).performClick();
        dialogSays("是否确定？").findViewById(R.id.confirmcall).performClick();
        back(screen);
        // Declining to save still closes the screen and leaves the server's period unchanged.
        dialogSays("您尚未保存修改，是否保存？").findViewById(R.id.cancellcall).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(ConstantsUtil.Net_submit);
        assertEquals("20:00-21:00", server.time.get("13800000000"));
        StubServer.stop();
    }

    @Test
    public void guideHidesOnATapAndStaysHidden() throws Exception {
        StubServer.get();
        View guide = load(2).findViewById(R.id.img_first_net);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // A fresh load keeps the guide hidden, so the tap is remembered beyond that activity.
        assertEquals(View.GONE, load(2).findViewById(R.id.img_first_net).getVisibility());
    }
}
