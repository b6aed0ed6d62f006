/*
 * Tests UpDateActivity against the stub server's version data, with external storage marked
 * mounted. When the server's version is newer, the screen shows both versions and an update
 * button. Tapping it starts DownloadService with the APK address; the test runs the service by
 * hand, and the URL sits in threadcache so a second tap starts nothing. When the download ends,
 * the file is in external storage and an install intent points at it. A version that is not newer
 * shows the latest-version text and hides the button, and confirming the ShowUpdata dialog starts
 * the same download.
 */
package com.solvilor.greenw.parent.ui;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.solvilor.greenw.parent.AppRun;
import com.solvilor.greenw.parent.R;
import com.solvilor.greenw.parent.StubServer;
import com.solvilor.greenw.parent.util.ClientString;
import com.solvilor.greenw.parent.util.DialogUtil;
import com.solvilor.greenw.parent.util.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import parentstub.ParentServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The download address is the base URL plus the APK name, the value the screen puts in the
     * "url" extra.
     */
    private static final String URL = ClientString.DownLoadUrl + ClientString.Update_APKName;
    private ParentServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.get();
        // Storage is marked mounted so the download has external storage to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static UpDateActivity open() {
        UpDateActivity screen = Robolectric.buildActivity(UpDateActivity.class).setup().get();
        TextView verName = (TextView) screen.findViewById(R.id.VerNameTv);
        // The version text fills only after the server answers, so open() waits for it.
        AppRun.waitFor(() -> verName.getText().length() > 0);
        return screen;
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        UpDateActivity screen = open();
        assertEquals("1.1", ((TextView) screen.findViewById(R.id.VerNameTv)).getText().toString());
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.NowVerNameTv)).getText().toString());
        View button = screen.findViewById(R.id.UpDate_Btn);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        ShadowApplication app = Shadows.shadowOf(screen.getApplication());
        Intent start = app.getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals(URL, start.getStringExtra("url"));
        // A started service is only recorded here, so the recorded intent is given to a built
        // service and its start command is run.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The URL stays in threadcache while this download runs, which is why the next tap starts
        // no service.
        assertTrue(DownloadService.threadcache.containsKey(URL));
        button.performClick();
        assertNull("a second tap while it runs starts no second download", app.getNextStartedService());

        // Waits for the install intent, which comes once the download ends.
        AppRun.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), ClientString.Update_APKName), file);
        // The saved file must match the stub server's APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/lwzx_par.apk").toPath()),
                Files.readAllBytes(file.toPath()));
        // The URL leaves threadcache once the download finishes.
        assertFalse(DownloadService.threadcache.containsKey(URL));
    }

    @Test
    public void notOlderVersionSaysLatest() {
        // With the server's vercode at 1 the installed version is not older. finally puts back 2
        // because the server object is shared by the other tests.
        server.version.setProperty("vercode", "1");
        try {
            UpDateActivity screen = open();
            assertEquals("已经是最新版本", ((TextView) screen.findViewById(R.id.VerNameTv)).getText().toString());
            assertEquals(View.GONE, screen.findViewById(R.id.UpDate_Btn).getVisibility());
        } finally {
            server.version.setProperty("vercode", "2");
        }
    }

    @Test
    public void showUpdataConfirmStartsTheDownload() {
        UpDateActivity screen = Robolectric.buildActivity(UpDateActivity.class).setup().get();
        // Shows the update prompt directly, with no version check in between.
        DialogUtil.ShowUpdata(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.confirmcall).performClick();
        Intent start = Shadows.shadowOf(screen.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals(URL, start.getStringExtra("url"));
        assertFalse(dialog.isShowing());
    }
}
