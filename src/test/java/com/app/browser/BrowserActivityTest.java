/*
 * Robolectric tests for the in-app browser screen, which is opened with a MockWebServer page URL
 * as its extra. The server reuses DownActivityTest.serve, so .apk paths return the 50000-byte body
 * and other paths return 404, and Aria tasks are cleared before and after each test. A download
 * offer is simulated by calling the WebView's download listener, which shows a three-button
 * dialog. The tests check page setup, handing the file to Aria, the open and copy buttons, the
 * menu, and Back.
 */
package com.app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * The bytes are all zero; the array's length is also the content length passed to the download
     * listener.
     */
    private final byte[] body = new byte[50000];
    private MockWebServer server;
    private String page;

    @Before
    public void setUp() throws Exception {
        // Registers 1 << 20 blocks, all free and available, for the root path, so storage queries
        // under Robolectric report free space.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        DownActivityTest.clearTasks(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return DownActivityTest.serve(request, body);
            }
        });
        server.start();
        page = server.url("/page").toString();
    }

    @After
    public void tearDown() throws Exception {
        DownActivityTest.clearTasks(RuntimeEnvironment.getApplication());
        server.shutdown();
    }

    private BrowserActivity open() {
        return Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("", page)).setup().get();
    }

    private static WebView web(BrowserActivity activity) {
        // The WebView belongs to AgentWeb's web creator and is not part of the binding.
        return activity.mAgentWeb.getWebCreator().getWebView();
    }

    /**
     * Calls the download listener the screen set on its WebView the way a page download would,
     * with a file name in Content-Disposition and the body's length. It returns the dialog that
     * appears.
     */
    private AlertDialog offer(BrowserActivity activity, String url) {
        shadowOf(web(activity)).getDownloadListener().onDownloadStart(url, "agent", "attachment; filename=\"app.apk\"",
                "application/vnd.android.package-archive", body.length);
        Ui.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensPageFromExtra() {
        BrowserActivity activity = open();
        WebView web = web(activity);
        assertEquals(page, activity.binding.title.getText().toString());
        // One container sits between the WebView and binding.scroll.
        assertSame(activity.binding.scroll, web.getParent().getParent());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.OVER_SCROLL_NEVER, web.getOverScrollMode());

        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Page");
        // A received title does not replace the URL shown in the title bar.
        assertEquals(page, activity.binding.title.getText().toString());
        // Links to other pages load in the same WebView, because shouldOverrideUrlLoading returns
        // false.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(server.url("/next").toString()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }));
    }

    @Test
    public void downloadButtonHandsFileToAriaAndOpensDownActivity() throws Exception {
        String url = server.url("/app.apk").toString();
        BrowserActivity activity = open();
        AlertDialog dialog = offer(activity, url);
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // Positive closes the dialog, opens DownActivity and creates an Aria task whose extra
        // string holds the page URL the file came from.
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        DownloadEntity entity = Aria.download(activity).getFirstDownloadEntity(url);
        assertEquals(page, entity.getStr());
        // The hidden separators (BrowserActivity:119) put the file beside the storage folder, not in it.
        assertEquals(utils.ViewUtils.getDownloadDir() + activity.getString(R.string.download) + "app.apk", entity.getFilePath());
        // Waits for state 1 (complete) and then checks that the saved file matches the served
        // bytes.
        Ui.waitFor(() -> Aria.download(activity).getFirstDownloadEntity(url).getState() == 1);
        assertArrayEquals(body, Files.readAllBytes(Paths.get(entity.getFilePath())));
    }

    @Test
    public void openAndCopyButtonsStopAtHiddenStrings() {
        String url = server.url("/app.apk").toString();
        BrowserActivity activity = open();
        // Negative starts an intent whose data is the file URL itself.
        offer(activity, url).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(url), view.getData());
        assertEquals("", view.getAction());

        AlertDialog dialog = offer(activity, url);
        // The copy click throws NullPointerException, yet the dialog is closed afterwards.
        assertThrows(NullPointerException.class, () -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuOpensAndCloses() {
        BrowserActivity activity = open();
        // The icon card shows the menu layout, and tapping that layout hides it again.
        activity.binding.iconCard.performClick();
        assertEquals(View.VISIBLE, activity.binding.switchLayout.getVisibility());
        activity.binding.switchLayout.performClick();
        assertEquals(View.INVISIBLE, activity.binding.switchLayout.getVisibility());

        activity.binding.iconCard.performClick();
        Ui.idle();
        // The menu list has three entries, and clicking the third one closes the menu.
        assertEquals(3, activity.binding.switchRv.getAdapter().getItemCount());
        activity.binding.switchRv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.INVISIBLE, activity.binding.switchLayout.getVisibility());
    }

    @Test
    public void backGoesBackInPageThenCloses() {
        BrowserActivity activity = open();
        // While the WebView can go back, Back calls goBack and keeps the screen open; once it
        // cannot, Back finishes the screen.
        shadowOf(web(activity)).setCanGoBack(true);
        activity.binding.back.performClick();
        assertEquals(1, shadowOf(web(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(web(activity)).setCanGoBack(false);
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
