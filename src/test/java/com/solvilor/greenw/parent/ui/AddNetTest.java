/*
 * Tests AddNetActivity, the editor of net-off periods opened from M_ListPCNetActivity, with the
 * server stopped so the list works only from the local "vcnetjz" table. Helpers open the editor
 * for a new or an existing row, set its two time pickers and tap finish. The saved periods are
 * then read straight from the database through MyDbAdapter. The tests cover saving, editing,
 * splitting a period that crosses midnight into two rows, and the rules that reject equal times,
 * overlaps and times outside the parent's limit.
 */
package com.solvilor.greenw.parent.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TimePicker;

import com.solvilor.greenw.parent.AppRun;
import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.StubServer;
import com.solvilor.greenw.parent.db.MyDbAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddNetTest {

    /**
     * Built afresh before each test; add() and edit() start the editor from this list.
     */
    private ActivityController<M_ListPCNetActivity> listController;

    /** The net-off list with no server to load from: the periods are the device's own. */
    @Before
    public void openList() {
        // With the server stopped the list's load fails, and that failure is awaited so the toasts
        // that follow are the editor's own.
        StubServer.stop();
        listController = Robolectric.buildActivity(M_ListPCNetActivity.class,
                new Intent().putExtra("Login_Name", "13800000000")).setup();
        AppRun.waitForToast("加载失败，请检查网络");
        // Clears the load-failure toast so later getTextOfLatestToast checks see only what the
        // editor says.
        ShadowToast.reset();
    }

    /**
     * On success the editor finishes; on a broken rule it toasts and stays open, so the same
     * editor can be picked again.
     */
    private static void pick(AddNetActivity add, int startHour, int startMinute, int stopHour, int stopMinute) {
        TimePicker start = (TimePicker) add.findViewById(R.id.StarttimePicker1);
        TimePicker stop = (TimePicker) add.findViewById(R.id.StoptimePicker2);
        start.setCurrentHour(startHour);
        start.setCurrentMinute(startMinute);
        stop.setCurrentHour(stopHour);
        stop.setCurrentMinute(stopMinute);
        add.findViewById(R.id.Finish_Btn).performClick();
    }

    /**
     * Reads the "nettime" column of each row in cursor order, so tests compare exact stored
     * strings such as "08:00-09:05".
     */
    private static List<String> periods(Context context) {
        MyDbAdapter dbAdapter = new MyDbAdapter(context);
        Cursor c = dbAdapter.ListTimeByTabName(dbAdapter.open(), "vcnetjz");
        List<String> periods = new ArrayList<String>();
        while (c.moveToNext()) {
            periods.add(c.getString(c.getColumnIndex("nettime")));
        }
        c.close();
        dbAdapter.close();
        return periods;
    }

    private AddNetActivity add() {
        listController.get().findViewById(R.id.list_nettime_addBtn).performClick();
        // startNext turns the intent the list just started into a running AddNetActivity.
        return AppRun.startNext(listController.get());
    }

    /** Opens the edit of the list's row, after the list has resumed. */
    private AddNetActivity edit(int row) {
        // The row to edit was saved after the list was set up, so the list is cycled before its
        // adapter is read.
        listController.pause().resume();
        ListView list = (ListView) listController.get().findViewById(R.id.listnet);
        // Taps the edit button on a view built from the adapter for that row.
        list.getAdapter().getView(row, null, list).findViewById(R.id.view_Edit_Btn).performClick();
        return AppRun.startNext(listController.get());
    }

    @Test
    public void newPeriodIsSavedAndAnEditAcrossMidnightBecomesTwoRows() {
        AddNetActivity add = add();
        // A new period is opened with id -1, which marks it as an addition rather than an edit.
        assertEquals(-1, add.getIntent().getIntExtra("id", 0));
        pick(add, 8, 0, 9, 5);
        assertTrue(add.isFinishing());
        assertEquals(List.of("08:00-09:05"), periods(add));

        AddNetActivity edit = edit(0);
        assertEquals(8, (int) ((TimePicker) edit.findViewById(R.id.StarttimePicker1)).getCurrentHour());
        assertEquals(5, (int) ((TimePicker) edit.findViewById(R.id.StoptimePicker2)).getCurrentMinute());
        // 22:00 to 06:30 crosses midnight. It replaces the edited 08:00-09:05 row and is stored as
        // two rows: 22:00-23:59 and 00:00-06:30.
        pick(edit, 22, 0, 6, 30);
        assertTrue(edit.isFinishing());
        assertEquals(List.of("22:00-23:59", "00:00-06:30"), periods(edit));
    }

    @Test
    public void rulesOfAPeriod() {
        AddNetActivity add = add();
        pick(add, 8, 0, 9, 0);

        AddNetActivity edit = edit(0);
        // A same-day edit replaces 08:00-09:00 with 08:30-09:30 instead of adding a row.
        pick(edit, 8, 30, 9, 30);
        assertEquals("a same-day edit rewrites its row", List.of("08:30-09:30"), periods(edit));

        add = add();
        pick(add, 10, 0, 10, 0);
        assertEquals("时间一致,请重新设置", ShadowToast.getTextOfLatestToast());
        // 09:00-11:00 overlaps the stored 08:30-09:30.
        pick(add, 9, 0, 11, 0);
        assertEquals("锁屏时间设置有重叠", ShadowToast.getTextOfLatestToast());
        // 23:00-08:45 wraps past midnight into 00:00-08:45, which also overlaps 08:30-09:30.
        pick(add, 23, 0, 8, 45);
        assertEquals("锁屏时间设置有重叠", ShadowToast.getTextOfLatestToast());

        ((MyApp) add.getApplication()).SetLimiTime("07:00-22:00");
        add = add();
        pick(add, 6, 0, 7, 30);
        assertEquals("家长设置时间越界", ShadowToast.getTextOfLatestToast());
        pick(add, 6, 0, 23, 0);
        assertEquals("家长设置时间越界", ShadowToast.getTextOfLatestToast());
        pick(add, 6, 0, 5, 0);
        assertEquals("家长设置时间越界", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Cancel and Back both close the editor without saving, so only 08:30-09:30 remains.
        add.findViewById(R.id.Cancel_Btn).performClick();
        assertTrue(add.isFinishing());
        add = add();
        assertTrue(add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(add.isFinishing());
        assertEquals(List.of("08:30-09:30"), periods(add));
    }
}
