/*
 * Robolectric tests of SearchAppActivity check its search box and back button. setUp adds one
 * source, pointing at a local MockWebServer, to the static FirstActivity.lanzou list before
 * building the activity. tearDown clears that list, since it outlives each test.
 */
package com.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import okhttp3.mockwebserver.MockWebServer;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class SearchAppActivityTest {
    private final MockWebServer server = new MockWebServer();
    private SearchAppActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // A one-entry source map whose value is the server URL. The search tests show that no
        // request ever reaches it.
        HashMap<String, Object> source = new HashMap<>();
        source.put("", server.url("/source").toString());
        FirstActivity.lanzou.add(source);
        activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        FirstActivity.lanzou.clear();
        server.shutdown();
    }

    // An empty query does nothing; a query asks getSystemService("") for the keyboard
    // (SearchAppActivity:54), gets null and throws before the source list shows.
    @Test
    public void searchStopsAtTheHiddenKeyboardServiceName() {
        // With an empty field the search action shows no dialog.
        activity.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(ShadowDialog.getLatestDialog());

        activity.binding.searchText.setText("player");
        NullPointerException e = assertThrows(NullPointerException.class, () -> activity.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        // The message check pins the throw at the keyboard call rather than at any other null.
        assertTrue(e.getMessage().contains("InputMethodManager.isActive()"));
        Ui.idle();
        assertNull(ShadowDialog.getLatestDialog());
        // The chosen URL stays unset and the server sees no request.
        assertNull(activity.url);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void backLeaves() {
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
