package com.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import testutil.Ui;

// The folder page URL is the string extra under the hidden key "".
@RunWith(RobolectricTestRunner.class)
public class LanzouFolderActivityTest {
    private final MockWebServer server = new MockWebServer();
    private LanzouFolderActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanzouFolderActivity.class)
                .putExtra("", server.url("/folder").toString());
        activity = Robolectric.buildActivity(LanzouFolderActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // The refresh on open sends the folder GET with the hidden header name "" (LanzouFolderActivity:109),
    // which OkHttp refuses: nothing reaches the server, no description and no list show, and the refresh ends.
    @Test
    public void openingLoadsNothingPastTheHiddenHeader() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(0, server.getRequestCount());
        assertEquals(View.GONE, activity.binding.contentCard.getVisibility());
        assertNull(activity.binding.rv.getAdapter());
        assertEquals(RefreshState.None, activity.binding.srl.getState());
    }

    // The folder's pages as the POST callbacks hand them on: the next page's rows are inserted after the first's.
    @Test
    public void nextPageAppendsItsRows() {
        new LanzouFolderRefreshCallback(activity).onSuccess(200, "{\"\":[{\"\":\"a\"},{\"\":\"b\"}]}");
        List<String> inserted = Ui.inserts(activity.binding.rv.getAdapter());
        new LanzouFolderLoadMoreCallback(new LanzouFolderPageCallback(activity)).onSuccess(200, "{\"\":[{\"\":\"c\"}]}");
        assertEquals("[2+1]", inserted.toString());
        assertEquals(3, activity.binding.rv.getAdapter().getItemCount());
    }

    // The description card opens a sheet with its text; Cancel closes it, Copy closes it and then asks
    // getSystemService("") for the clipboard (LanzouFolderActivity:261), gets null and throws.
    @Test
    public void descriptionSheetCancelAndCopy() {
        activity.binding.content.setText("folder notes");
        activity.binding.contentCard.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("folder notes", ((TextView) sheet.findViewById(R.id.subTitle)).getText().toString());
        sheet.findViewById(R.id.button1).performClick();
        assertFalse(sheet.isShowing());

        activity.binding.contentCard.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        NullPointerException e = assertThrows(NullPointerException.class, () -> second.findViewById(R.id.button2).performClick());
        assertTrue(e.getMessage().contains("ClipboardManager.setPrimaryClip"));
        assertFalse(second.isShowing());
    }

    @Test
    public void backLeaves() {
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
