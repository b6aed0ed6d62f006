/*
 * Exercises MyDbAdapter against a real SQLite database under Robolectric: website rows with their
 * lookups and deletes, upgrading from an older schema version, importing tab-separated URL
 * history, the phone book and lock time rows. Each test gets a freshly opened adapter and database
 * handle from open().
 */
package com.solvilor.greenw.parent.db;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDbAdapterTest {

    private MyDbAdapter adapter;
    private SQLiteDatabase db;

    @Before
    public void open() {
        adapter = new MyDbAdapter(RuntimeEnvironment.getApplication());
        db = adapter.open();
    }

    /**
     * Reads from the cursor's current position to the end and then closes it, so a cursor passed
     * in can't be reused afterwards.
     */
    private static List<String> column(Cursor c, String name) {
        List<String> values = new ArrayList<String>();
        while (c.moveToNext()) {
            values.add(c.getString(c.getColumnIndex(name)));
        }
        c.close();
        return values;
    }

    @Test
    public void websites() {
        // getChildCursor matches the fifth argument given here, e.g. "1" returns only 学习.
        adapter.AddUrl(db, "百度", "http://a.example/", "", "0", "1");
        adapter.AddUrl(db, "学习", "http://b.example/", "", "1", "1");
        adapter.AddUrl(db, "游戏", "http://c.example/", "", "2", "1");
        // This cursor is opened before the query for "0" and read after it, so both cursors are
        // open at once.
        Cursor first = adapter.getChildCursor("1");
        assertEquals(List.of("百度"), column(adapter.getChildCursor("0"), MyDbAdapter.WebsiteName));
        assertEquals(List.of("学习"), column(first, MyDbAdapter.WebsiteName));
        assertEquals(List.of("游戏"), column(adapter.getCursorByUrl(MyDbAdapter.VCWebsite, "http://c.example/"),
                MyDbAdapter.WebsiteName));
        Cursor third = adapter.getCursorByUrl(MyDbAdapter.VCWebsite, "http://c.example/");
        third.moveToFirst();
        // The row's id is read through getCursorByUrl, so the next lookup and the delete use
        // whatever id the table assigned.
        int id = third.getInt(third.getColumnIndex(MyDbAdapter.ID));
        third.close();
        assertEquals(List.of("游戏"), column(adapter.geturName(MyDbAdapter.VCWebsite, String.valueOf(id)),
                MyDbAdapter.WebsiteName));

        adapter.DelByKey(MyDbAdapter.VCWebsite, id);
        assertEquals(List.of("百度", "学习"), column(adapter.ListTimeByTabName(db, MyDbAdapter.VCWebsite),
                MyDbAdapter.WebsiteName));
        adapter.DelByName(db, MyDbAdapter.VCWebsite);
        assertEquals(List.of("百度"), column(adapter.ListTimeByTabName(db, MyDbAdapter.VCWebsite),
                MyDbAdapter.WebsiteName));
    }

    @Test
    public void anInstallOfAnEarlierVersionIsUpgraded() {
        adapter.AddNet(db, MyDbAdapter.VCNetJZ, "08:00-09:00");
        // Lowering the stored version by one makes the next open go through the upgrade path.
        db.setVersion(MyDbAdapter.VERSTION - 1);
        adapter.close();
        db = new MyDbAdapter(RuntimeEnvironment.getApplication()).open();
        assertNotNull(db);
        assertEquals(MyDbAdapter.VERSTION, db.getVersion());
        // The row added before the downgrade is gone after reopening, so the upgrade leaves the JZ
        // net table empty; the old adapter only runs the query against the new handle.
        assertEquals(List.of(), column(adapter.ListTimeByTabName(db, MyDbAdapter.VCNetJZ), MyDbAdapter.NetTime));
    }

    @Test
    public void importUrlMemo() {
        // The input has one entry per CRLF-terminated line, with name, URL and date separated by
        // tabs; both entries land in the history table in order.
        adapter.ImportUrlMemo(MyDbAdapter.VCWebsiteHis,
                "学习\thttp://b.example/\t2026-12-01\r\n游戏\thttp://c.example/\t2026-12-02\r\n");
        assertEquals(List.of("http://b.example/", "http://c.example/"),
                column(adapter.ListTimeByTabName(db, MyDbAdapter.VCWebsiteHis), MyDbAdapter.URL));
        // Importing into the plain website table returns 0 and adds no rows.
        assertEquals(0, adapter.ImportUrlMemo(MyDbAdapter.VCWebsite, "学习\thttp://b.example/\t2026-12-01"));
        assertEquals(List.of(), column(adapter.ListTimeByTabName(db, MyDbAdapter.VCWebsite), MyDbAdapter.URL));
    }

    @Test
    public void phoneBook() {
        adapter.AddNum(db, "妈妈", "13900000001");
        adapter.AddNum(db, "爸爸", "13900000002");
        // In a fresh table the second insert gets id 2, so this replaces 爸爸's row in place.
        adapter.ChangeNumByid("奶奶", "13900000003", 2);
        assertEquals(List.of("妈妈 13900000001", "奶奶 13900000003"), phoneBookRows());
    }

    private List<String> phoneBookRows() {
        Cursor c = adapter.ListTimeByTabName(db, MyDbAdapter.VCPhoneBook);
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            rows.add(c.getString(c.getColumnIndex("name")) + " " + c.getString(c.getColumnIndex("phone")));
        }
        c.close();
        return rows;
    }

    @Test
    public void lockTimes() {
        adapter.AddLock(db, MyDbAdapter.VCLockJZ, "08:00-09:00");
        adapter.AddLock(db, MyDbAdapter.VCLockJZ, "12:00-13:00");
        adapter.AddLock(db, MyDbAdapter.VCLockJZ, "20:00-21:00");
        // Ids here are 1, 2, 3 in insertion order; ListLock1 with 2 returns every row except that
        // id.
        adapter.changeTimeByID(MyDbAdapter.VCLockJZ, 2, "12:30-13:30");
        assertEquals(List.of("08:00-09:00", "20:00-21:00"), column(adapter.ListLock1(db, 2), MyDbAdapter.LockTime));
        assertEquals(List.of("08:00-09:00", "12:30-13:30", "20:00-21:00"),
                column(adapter.ListTimeByTabName(db, MyDbAdapter.VCLockJZ), MyDbAdapter.LockTime));
        adapter.DelAllByTabName(db, MyDbAdapter.VCLockJZ);
        assertEquals(List.of(), column(adapter.ListTimeByTabName(db, MyDbAdapter.VCLockJZ), MyDbAdapter.LockTime));
    }
}
