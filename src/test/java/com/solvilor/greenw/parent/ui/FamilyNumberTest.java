package com.solvilor.greenw.parent.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilor.greenw.parent.AppRun;
import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.db.MyDbAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import simstub.SimContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class FamilyNumberTest {

    /**
     * The SIM contacts URI; the provider is registered under the "icc" authority so inserts and
     * queries here reach it.
     */
    private static final Uri ADN = Uri.parse("content://icc/adn");

    private static ControlPhoneNewActivity screen() {
        return Robolectric.buildActivity(ControlPhoneNewActivity.class).setup().get();
    }

    /** Opens the family-number dialog and taps one of its entries. */
    private static Dialog tap(ControlPhoneNewActivity screen, int entry) {
        screen.findViewById(R.id.btn_add_num).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(entry).performClick();
        return dialog;
    }

    /**
     * Inserts through the content resolver, so the contact lands in whichever provider is
     * registered for "icc".
     */
    private static void addSimContact(Activity activity, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        activity.getContentResolver().insert(ADN, values);
    }

    @Test
    public void contactPickedFromTheSimIsSavedToThePhoneBook() {
        Robolectric.setupContentProvider(SimContactsProvider.class, "icc");
        ControlPhoneNewActivity screen = screen();
        addSimContact(screen, "妈妈", "13900000001");
        addSimContact(screen, "爸爸", "13900000002");
        // The second entry asks for family number two, and the dialog closes before the picker
        // starts.
        Dialog dialog = tap(screen, R.id.tv_addnum02);
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SimNumActivity.class.getName(), asked.intent.getComponent().getClassName());

        // Creates the picker from the recorded intent, so it sees the same extras the screen sent.
        SimNumActivity sim = AppRun.start(asked.intent);
        ListView list = (ListView) sim.findViewById(R.id.listnum);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 holds the second contact inserted, so the list keeps insertion order.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("爸爸", ((TextView) row.findViewById(R.id.xingming)).getText().toString());
        assertEquals("13900000002", ((TextView) row.findViewById(R.id.haoma)).getText().toString());
        // Clicking the row returns the contact as the result and finishes the picker.
        list.performItemClick(row, 1, 1);
        assertTrue(sim.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(sim).getResultCode());
        Intent picked = Shadows.shadowOf(sim).getResultIntent();

        // Hands the picker's result back to the screen for that same request, as the system would.
        Shadows.shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        assertEquals("亲情号码二已保存：爸爸 13900000002", ShadowToast.getTextOfLatestToast());
        MyDbAdapter dbAdapter = new MyDbAdapter(screen);
        Cursor c = dbAdapter.open().query(MyDbAdapter.VCPhoneBook, null, null, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("爸爸", c.getString(c.getColumnIndex("name")));
        assertEquals("13900000002", c.getString(c.getColumnIndex("phone")));
        // Exactly one phone-book row exists, so only the picked contact was saved.
        assertEquals(1, c.getCount());
        c.close();
        dbAdapter.close();
    }

    @Test
    public void emptyOrUnreadableSimAndCancel() {
        ControlPhoneNewActivity screen = screen();
        // Cancel only closes the dialog and starts nothing.
        assertFalse(tap(screen, R.id.btn_cancle).isShowing());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());

        // No provider is registered yet, so reading the SIM fails.
        tap(screen, R.id.tv_addnum01);
        Intent asked = Shadows.shadowOf(screen).getNextStartedActivity();
        SimNumActivity sim = AppRun.start(asked);
        assertEquals("读取SIM联系人出错", ShadowToast.getTextOfLatestToast());
        assertTrue(sim.isFinishing());

        Robolectric.setupContentProvider(SimContactsProvider.class, "icc");
        // The same intent starts a fresh picker now that an empty provider exists.
        sim = AppRun.start(asked);
        assertEquals("SIM无联系人", ShadowToast.getTextOfLatestToast());
        assertTrue(sim.isFinishing());
    }
}
