/*
 * Walks BuyActivity from an empty choice to a placed order. Buying with no grade chosen is refused
 * with a toast and no dialog. Choosing the primary-school grade from the popup fills the selector,
 * and confirming in BuySureDialog places an order on the stub server. The order the server
 * recorded is checked against the user id passed in, the product title, its unpaid state and the
 * id kept in Stastic.orderid.
 */
package com.solvilor.greenw.parent.ui;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvilor.greenw.parent.AppRun;
import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.StubServer;
import com.solvilor.greenw.parent.util.Stastic;
import com.solvilor.greenw.parent.widget.BuySureDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import parentstub.ParentServer;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Test
    public void aChosenGradeIsOrderedUnpaid() throws Exception {
        ParentServer server = StubServer.get();
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class,
                new Intent().putExtra("userid", "13800000000")).setup().get();
        TextView type = (TextView) buy.findViewById(R.id.spinner_choose_type);
        buy.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any confirmation dialog is built.
        assertNull(ShadowDialog.getLatestDialog());

        type.performClick();
        PopupWindow popup = Shadows.shadowOf(buy.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Picking an item both sets the selector text and dismisses the popup.
        popup.getContentView().findViewById(R.id.item_primary_school).performClick();
        assertEquals("小学", type.getText().toString());
        assertFalse(popup.isShowing());

        buy.findViewById(R.id.btn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuySureDialog);
        assertEquals("绿大大学霸（小学）", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // The order goes through the server, and the dialog closes once the answer is handled, so
        // the test waits for that instead of checking at once.
        AppRun.waitFor(() -> !dialog.isShowing());
        // The last entry in the server's orders list is taken as the order this tap placed.
        ParentServer.Order order = server.orders.get(server.orders.size() - 1);
        assertEquals(order.id, Stastic.orderid);
        assertEquals("13800000000", order.user);
        assertEquals("绿大大学霸（小学）", order.product);
        assertFalse(order.paid);
        assertEquals("下单成功，订单号：" + order.id, ShadowToast.getTextOfLatestToast());
    }
}
