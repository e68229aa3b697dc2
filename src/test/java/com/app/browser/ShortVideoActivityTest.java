/*
 * Drives ShortVideoActivity under Robolectric against a local MockWebServer that answers .mp4 and
 * .jpg paths with small typed bodies and every other path with 404. Each test seeds
 * FirstActivity.shortvideo_api with one entry through start and launches the activity with a
 * keyword extra. It then calls the GET callback or the link tasks directly and checks the dialog,
 * clipboard, adapter rows and server request count. The API list is static shared state, so
 * tearDown clears it as well as stopping the server. Ui.idle and short sleeps let background work
 * post back to the main looper before each assertion.
 */
package com.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonSyntaxException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import callbacks.PostLinkInfoTask;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test keeps getRequestCount at zero at the start, which the
        // request-count assertions rely on.
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching on the path suffix lets a test choose the response by URL alone: /a.mp4
                // gives video/mp4 with a 5-byte body, /b.jpg gives image/jpeg with 3 bytes, and a
                // path such as /gone falls through to 404.
                if (request.getPath().endsWith(".mp4")) {
                    return new MockResponse().setHeader("Content-Type", "video/mp4").setBody("12345");
                }
                if (request.getPath().endsWith(".jpg")) {
                    return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody("123");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // shortvideo_api is static, so an entry left here would still be present when the next
        // test's activity starts.
        FirstActivity.shortvideo_api.clear();
    }

    /**
     * Replaces the API list with exactly one entry holding api, then builds the activity through
     * setup so creation, start and resume have all run before the instance is returned.
     */
    private ShortVideoActivity start(String api, String keyword) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("", api);
        FirstActivity.shortvideo_api.clear();
        FirstActivity.shortvideo_api.add(entry);
        return Robolectric.buildActivity(ShortVideoActivity.class, new Intent().putExtra("", keyword)).setup().get();
    }

    // url, method and both JSON maps are all read under the hidden key "": the API URL is no JSON,
    // and the only entry that parses ("") is also the method and the URL, so no request leaves.
    @Test
    public void startStopsAtHiddenKeys() throws Exception {
        assertThrows(JsonSyntaxException.class, () -> start(server.url("/parse").toString(), "https://v.example.com/x"));

        ShortVideoActivity activity = start("", "");
        // The sleep followed by an idle gives any background request time to finish and post to
        // the main thread, so a zero request count below means nothing was sent.
        Thread.sleep(200);
        Ui.idle();
        assertEquals(0, server.getRequestCount());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.binding.rv.getVisibility());
    }

    @Test
    public void getAnswerDialogCopiesOrCloses() throws Exception {
        ShortVideoActivity activity = start("", "");
        // Calls the GET callback directly with status 200 and body "ab", as if a request had just
        // finished; the dialog message and the now visible list show what onSuccess does with it.
        new ShortVideoGetCallback(activity).onSuccess(200, "ab");
        Ui.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ab", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, activity.binding.rv.getVisibility());
        // The positive button copies the message to the clipboard, shows exactly one toast and
        // dismisses the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("ab", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(dialog.isShowing());

        new ShortVideoGetCallback(activity).onSuccess(200, "cd");
        Ui.idle();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog: the clipboard still holds "ab" from the
        // first dialog, not "cd".
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(second.isShowing());
        assertEquals("ab", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The hidden separator "" splits the answer into single characters, which are no links.
        Thread.sleep(300);
        Ui.idle();
        assertEquals(0, server.getRequestCount());
        assertTrue(activity.shortVideoAdapter.data.isEmpty());
    }

    @Test
    public void eachLinkResolvesToRowThatCannotBind() throws Exception {
        ShortVideoActivity activity = start("", "");
        ShortVideoGetCallback get = new ShortVideoGetCallback(activity);
        // Two GET tasks and one POST task run synchronously on the test thread, so three requests
        // reach the server, but only the two answered with a Content-Type become rows; the 404 for
        // /gone adds none.
        new androidx.core.content.res.GetLinkInfoTask(1, get, server.url("/a.mp4").toString()).run();
        new PostLinkInfoTask(0, activity, server.url("/b.jpg").toString()).run();
        new androidx.core.content.res.GetLinkInfoTask(1, get, server.url("/gone").toString()).run();
        // Polls both the adapter size and the server count so the checks below see all three tasks
        // settled.
        Ui.waitFor(() -> activity.shortVideoAdapter.data.size() == 2 && server.getRequestCount() == 3);
        Thread.sleep(200);
        Ui.idle();
        Set<Object> rows = new HashSet<>();
        for (HashMap<String, Object> row : activity.shortVideoAdapter.data) {
            // Each row holds a single entry, and across the two rows those entries are exactly the
            // two Content-Type values the dispatcher sends.
            assertEquals(1, row.size());
            rows.add(row.get(""));
        }
        assertEquals(Set.of("video/mp4", "image/jpeg"), rows);

        // Name, size and type all sit under "", so the size read at bind time is the Content-Type.
        get.onSuccess(200, "");
        // Waiting for the RecyclerView to lay out a child forces a bind, and the test expects the
        // NumberFormatException to propagate out of that wait.
        assertThrows(NumberFormatException.class, () -> Ui.waitFor(() -> activity.binding.rv.getChildCount() > 0));
    }

    @Test
    public void backCloses() {
        ShortVideoActivity activity = start("", "");
        // isFinishing is already true right after the click, with no idling needed.
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
