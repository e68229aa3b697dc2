/*
 * Tests the result tabs of SearchActivity under Robolectric against a local MockWebServer. open
 * types the query, usually a server URL prefix, and taps the first category row, and select picks
 * a tab by index and idles. Each test then checks which paths reach the server and what the tab's
 * RecyclerView and refresh layout show. next reads recorded requests one at a time, so their order
 * is asserted exactly. pull and drag send synthetic touch gestures to trigger load-more or refresh
 * and to move sliders. Audio goes through ShadowMediaPlayer, whose media info must be registered
 * for a data source before the player is prepared.
 */
package com.app.xkrjk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.browser.R;
import com.app.browser.SearchActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.callbacks.MusicItemListener;
import listener.SongItemClickListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.Ui;
import utils.ViewUtils;

// The tabs as SearchActivity builds them: the query is typed, a category row is chosen, a tab is selected.
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, queue and
     * request count.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private SearchActivity open(String query) {
        // Builds and fully sets up a new activity, then runs the shared open steps on it.
        return open(Robolectric.buildActivity(SearchActivity.class).setup(), query);
    }

    private SearchActivity open(ActivityController<SearchActivity> controller, String query) {
        SearchActivity a = controller.get();
        a.binding.searchEdit.setText(query);
        // Row 0 of switchRv is tapped after the query is set, so the tabs are built for that
        // query; Ui.idle lets the resulting work settle.
        a.binding.switchRv.getChildAt(0).performClick();
        Ui.idle();
        return a;
    }

    private String next() throws InterruptedException {
        // Blocks up to five seconds for the next recorded request and returns its path, or null on
        // timeout, so a missing request fails an assertEquals instead of hanging.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        return request == null ? null : request.getPath();
    }

    private static void select(SearchActivity a, int tab) {
        // Tabs are addressed by index; the second of idle time lets the page fragment be created
        // and its first load start.
        a.binding.tabs.getTabAt(tab).select();
        advance(1000);
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // One down, ten evenly spaced moves and one up over 220ms of event time; from y 50 to 350,
        // for example, each move steps 30px.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void pull(View refreshLayout, boolean down) {
        // down drags from y 50 to 350 to pull for a refresh; otherwise it drags from 300 to 50 to
        // load more. A second of idling then lets the layout's animation finish.
        drag(refreshLayout, 100, down ? 50 : 300, 100, down ? 350 : 50);
        advance(1000);
    }

    private static MockResponse file(String type, int size) {
        // The body is size characters long, so a row's size label reads, for example, "1000B" for
        // 1000.
        return new MockResponse().setHeader("Content-Type", type).setBody("x".repeat(size));
    }

    @Test
    public void sniffListsThePageResourcesInTheirTabsAndPlaysAudioInASheet() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each resource path gets a distinct Content-Type, and an unknown path gets 404.
                switch (request.getPath()) {
                    case "/a.png": return file("image/png", 1000);
                    case "/v.mp4": return file("video/mp4", 900);
                    case "/s.mp3": return file("audio/mpeg", 3);
                    case "/x.css": return file("text/css", 10);
                    default: return new MockResponse().setResponseCode(404);
                }
            }
        });
        SearchActivity a = open(server.url("/page").toString());
        WebView web = a.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        assertEquals(server.url("/page").toString(), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (String path : new String[]{"/a.png", "/v.mp4", "/s.mp3", "/x.css", "/gone"}) {
            // onLoadResource is fed each URL by hand, as a page load would; every one is then
            // fetched, giving five requests.
            client.onLoadResource(web, server.url(path).toString());
        }
        // Waits until all five requests are done and each of the three media tabs has exactly one
        // row.
        Ui.waitFor(() -> server.getRequestCount() == 5 && a.sniffImageFragment.adapter.getItemCount() == 1
                && a.sniffVideoFragment.adapter.getItemCount() == 1 && a.sniffAudioFragment.adapter.getItemCount() == 1);
        advance(500);
        assertEquals("1000B", ((TextView) a.sniffImageFragment.binding.rv.getChildAt(0).findViewById(R.id.size)).getText().toString());
        assertEquals("900B", ((TextView) a.sniffVideoFragment.binding.rv.getChildAt(0).findViewById(R.id.size)).getText().toString());
        assertEquals("3B", ((TextView) a.sniffAudioFragment.binding.rv.getChildAt(0).findViewById(R.id.content)).getText().toString());

        // Every key is "", so the audio row keeps only its last value, the size: that is what the player gets.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Selecting tab 3 lays out the audio tab's row, so the click reaches a real view.
        select(a, 3);
        a.sniffAudioFragment.binding.rv.getChildAt(0).performClick();
        advance(100);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Slider slider = sheet.findViewById(R.id.seekbar);
        // The slider's range is the 10000ms duration registered for the source, and after a second
        // of looper time the position has moved about 1000ms.
        assertEquals(10000f, slider.getValueTo(), 0f);
        advance(1000);
        assertEquals(1000f, slider.getValue(), 50f);
        assertTrue(slider.hasLabelFormatter());
        // formatValue renders milliseconds as minutes and seconds: 65000 is 1 min 5 s, so "01:05".
        assertEquals("01:05", SniffAudioFragment.formatValue(a.sniffAudioFragment, 65000));
        // Dragging from the left edge to mid-width seeks to about half of 10000, and playback
        // continues from there.
        drag(slider, 10, slider.getHeight() / 2f, slider.getWidth() / 2f, slider.getHeight() / 2f);
        float seekedTo = slider.getValue();
        assertEquals(5000f, seekedTo, 500f);
        advance(1000);
        assertTrue(slider.getValue() > seekedTo && slider.getValue() <= seekedTo + 1000);
        // button1 closes the sheet and stops the progress updates: the value holds still over two
        // more seconds.
        sheet.findViewById(R.id.button1).performClick();
        assertFalse(sheet.isShowing());
        float stopped = slider.getValue();
        advance(2000);
        assertEquals(stopped, slider.getValue(), 0f);
    }

    @Test
    public void wallsGridTheFirstPageAndAppendTheNextOffsetAndRetryAFailedRefresh() throws Exception {
        // Each successful body gives three items; the six queued responses are used in request
        // order across both wall tabs.
        String page = "{\"\":{\"\":[{\"\":\"a\"},{\"\":\"b\"},{\"\":\"c\"}]}}";
        server.enqueue(new MockResponse().setBody(page));
        server.enqueue(new MockResponse().setBody(page));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(page));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(page));
        SearchActivity a = open(server.url("/wall?c=").toString());
        // Tab 6 is the three-column wall, and its first load asks offset 0.
        select(a, 6);
        assertEquals("/wall?c=0", next());
        Ui.waitFor(() -> a.threeColumnWallFragment.binding.rv.getAdapter() != null);
        assertEquals(3, ((GridLayoutManager) a.threeColumnWallFragment.binding.rv.getLayoutManager()).getSpanCount());
        // Collects the adapter's insertions, which the final check expects as two appends: three
        // items at 3, then three at 6.
        List<String> inserted = Ui.inserts(a.threeColumnWallFragment.binding.rv.getAdapter());
        advance(1000);
        pull(a.threeColumnWallFragment.binding.srl, false);
        // The offset steps by 30 per page, 0 to 30, not by the three items received.
        assertEquals("/wall?c=30", next());
        Ui.waitFor(() -> a.threeColumnWallFragment.binding.rv.getAdapter().getItemCount() == 6);
        advance(1000);
        // A page that failed is asked for again.
        pull(a.threeColumnWallFragment.binding.srl, false);
        // The 500 for offset 60 leaves the offset unchanged, so the next pull asks 60 again, and
        // that answer becomes items 7 to 9.
        assertEquals("/wall?c=60", next());
        Ui.waitFor(() -> a.threeColumnWallFragment.binding.srl.getState() == RefreshState.None);
        advance(1000);
        pull(a.threeColumnWallFragment.binding.srl, false);
        assertEquals("/wall?c=60", next());
        Ui.waitFor(() -> a.threeColumnWallFragment.binding.rv.getAdapter().getItemCount() == 9);
        assertEquals("[3+3, 6+3]", inserted.toString());

        select(a, 7);
        // Tab 7, the two-column wall, starts at offset 0 again; its first answer is the queued
        // 500, so no adapter is set.
        assertEquals("/wall?c=0", next());
        Ui.waitFor(() -> a.twoColumnWallFragment.binding.srl.getState() == RefreshState.None);
        assertNull(a.twoColumnWallFragment.binding.rv.getAdapter());
        // A pull-down refresh repeats offset 0, which now succeeds and sets a two-column adapter
        // with three items.
        pull(a.twoColumnWallFragment.binding.srl, true);
        assertEquals("/wall?c=0", next());
        Ui.waitFor(() -> a.twoColumnWallFragment.binding.rv.getAdapter() != null);
        assertEquals(3, a.twoColumnWallFragment.binding.rv.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) a.twoColumnWallFragment.binding.rv.getLayoutManager()).getSpanCount());
    }

    @Test
    public void pagesKeepTheirQueryWhenTheScreenIsRecreated() throws Exception {
        // Two one-item pages: one for the first load and one for the reload after recreation.
        String page = "{\"\":{\"\":[{\"\":\"a\"}]}}";
        server.enqueue(new MockResponse().setBody(page));
        server.enqueue(new MockResponse().setBody(page));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity a = open(controller, server.url("/wall?c=").toString());
        select(a, 6);
        assertEquals("/wall?c=0", next());
        // Kept before recreation, so the old fragment's player can be checked after the old views
        // are gone.
        MediaPlayer player = a.musicTwoFragment.mediaPlayer;
        controller.recreate();
        advance(1000);
        // The system makes each page anew from its arguments: the shown one asks for its category again.
        assertEquals("/wall?c=0", next());
        // The old pages' views are gone, and their players with them.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void appSitesListTheirResultsAndPage() throws Exception {
        // Queue order: the first page and a 500 then a good page for tab 9's second page, a
        // two-entry list for tab 10, and a one-entry list for tab 11.
        server.enqueue(new MockResponse().setBody("ab"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("cde"));
        server.enqueue(new MockResponse().setBody("{\"\":[{\"\":\"n1\"},{\"\":\"n2\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"\":[{\"\":1700000000000}]}"));
        SearchActivity a = open(server.url("/s?q=").toString());
        // Tab 9 pages by a number appended to the query, starting at 1.
        select(a, 9);
        assertEquals("/s?q=1", next());
        // The HTML markers are "", so every character of the page is one result.
        Ui.waitFor(() -> a.vxatAppFragment.binding.rv.getAdapter() != null);
        assertEquals(2, a.vxatAppFragment.binding.rv.getAdapter().getItemCount());
        advance(1000);
        assertEquals("aa", ((TextView) a.vxatAppFragment.binding.rv.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Clicking a result row starts no activity.
        a.vxatAppFragment.binding.rv.getChildAt(0).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        List<String> inserted = Ui.inserts(a.vxatAppFragment.binding.rv.getAdapter());
        pull(a.vxatAppFragment.binding.srl, false);
        // The 500 for page 2 keeps the page number, so the retry asks 2 again, and "cde" appends
        // three rows after the first two.
        assertEquals("/s?q=2", next());
        Ui.waitFor(() -> a.vxatAppFragment.binding.srl.getState() == RefreshState.None);
        advance(1000);
        pull(a.vxatAppFragment.binding.srl, false);
        assertEquals("/s?q=2", next());
        Ui.waitFor(() -> a.vxatAppFragment.binding.rv.getAdapter().getItemCount() == 5);
        assertEquals("[2+3]", inserted.toString());

        select(a, 10);
        // Tab 10 asks the bare query, and its list of two entries gives two rows.
        assertEquals("/s?q=", next());
        Ui.waitFor(() -> a.hlxAppFragment.binding.rv.getAdapter() != null);
        assertEquals(2, a.hlxAppFragment.binding.rv.getAdapter().getItemCount());
        advance(1000);
        // The next page's address starts with the offset before a hidden piece (HlxAppFragment:157): nothing is asked.
        pull(a.hlxAppFragment.binding.srl, false);
        advance(1000);
        assertEquals(RefreshState.None, a.hlxAppFragment.binding.srl.getState());
        // After the pull the refresh is back to None, offset is still 0, and the count of 4 means
        // three requests from tab 9 and one from tab 10.
        assertEquals(0, (int) ReflectionHelpers.getField(a.hlxAppFragment, "offset"));
        assertEquals(4, server.getRequestCount());

        select(a, 11);
        assertEquals("/s?q=", next());
        Ui.waitFor(() -> a.hlxSqAppFragment.binding.rv.getAdapter() != null);
        // Tab 11's one-entry list gives one row, and its load-more sends nothing either: the fifth
        // request was its first load.
        assertEquals(1, a.hlxSqAppFragment.binding.rv.getAdapter().getItemCount());
        advance(1000);
        pull(a.hlxSqAppFragment.binding.srl, false);
        advance(1000);
        assertEquals(RefreshState.None, a.hlxSqAppFragment.binding.srl.getState());
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void hiddenAddressesStopTheMusicAndStickerSearches() {
        SearchActivity a = open(server.url("/s?q=").toString());
        // MusicOneFragment:74 puts the page number first, MusicTwoFragment:119 has only a hidden address and
        // StickerFragment:42 puts the offset first: none is an http address, so each refresh fails unasked.
        for (int tab : new int[]{4, 5, 8}) {
            // Tabs 4, 5 and 8 hold the two music pages and the sticker page; selecting each starts
            // its first load.
            select(a, tab);
        }
        Ui.waitFor(() -> a.musicOneFragment.binding.srl.getState() == RefreshState.None
                && a.musicTwoFragment.binding.srl.getState() == RefreshState.None
                && a.stickerFragment.binding.srl.getState() == RefreshState.None);
        // A failed first load leaves each list without an adapter.
        assertNull(a.musicOneFragment.binding.rv.getAdapter());
        assertNull(a.musicTwoFragment.binding.rv.getAdapter());
        assertNull(a.stickerFragment.binding.rv.getAdapter());
        // A next page that fails leaves the page number where it was.
        a.musicTwoFragment.binding.srl.autoLoadMore();
        advance(1000);
        Ui.waitFor(() -> a.musicTwoFragment.binding.srl.getState() == RefreshState.None);
        // page stays 1 after the failed next page, and the server has still received nothing.
        assertEquals(1, (int) ReflectionHelpers.getField(a.musicTwoFragment, "page"));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void musicSheetsPlayOnceTheSongAddressArrives() {
        // A plain-text query is enough, since the songs are built by hand rather than loaded.
        SearchActivity a = open("cats");
        MusicOneFragment one = a.musicOneFragment;
        HashMap<String, Object> song = new HashMap<>();
        song.put("", server.url("/song").toString());
        // The song's address is asked with an empty header name (MusicOneFragment:207), which OkHttp refuses.
        new SongItemClickListener(one).onItemClick(null, 0, song);
        // The click shows the loading dialog first, and the failed request closes it again.
        assertTrue(ViewUtils.loadingDialog.isShowing());
        Ui.waitFor(() -> !ViewUtils.loadingDialog.isShowing());
        assertEquals(0, server.getRequestCount());
        // From here the test hands the play callback the answer that request would bring.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("one.mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The loading dialog is shown again so the test can check that the play callback hides it.
        ViewUtils.showLoading(one.context);
        // The JSON body gives the player the source one.mp3, registered above with a 10000ms
        // duration.
        new MusicOnePlayCallback(one, song).onSuccess(200, "{\"\":\"one.mp3\"}");
        advance(100);
        assertFalse(ViewUtils.loadingDialog.isShowing());
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The sheet opens fully expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getBehavior().getState());
        Slider slider = sheet.findViewById(R.id.seekbar);
        assertEquals(10000f, slider.getValueTo(), 0f);
        advance(1000);
        assertEquals(1000f, slider.getValue(), 50f);
        drag(slider, 10, slider.getHeight() / 2f, slider.getWidth() / 2f, slider.getHeight() / 2f);
        float seekedTo = slider.getValue();
        advance(1000);
        // After seeking to mid-slider, the position is above 3000 and still advancing.
        assertTrue(seekedTo > 3000 && slider.getValue() > seekedTo);
        sheet.findViewById(R.id.button1).performClick();
        assertFalse(sheet.isShowing());

        MusicTwoFragment two = a.musicTwoFragment;
        MusicTwoRefreshCallback list = new MusicTwoRefreshCallback(two, two.binding);
        song.put("", 7.0);
        // The song's address is only a hidden string, "" (MusicItemListener:37): the request fails unasked.
        new MusicItemListener(list).onItemClick(null, 0, song);
        Ui.waitFor(() -> !ViewUtils.loadingDialog.isShowing());
        assertEquals(0, server.getRequestCount());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("two.mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ViewUtils.showLoading(two.context);
        // The same play flow for the second music page, through its refresh callback, with two.mp3
        // registered.
        new MusicTwoPlayCallback(list, song).onSuccess(200, "{\"\":\"two.mp3\"}");
        advance(100);
        sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The behavior is taken from the bt_shet view inside the dialog, so the test can hide the
        // sheet directly.
        View bottomSheet = sheet.findViewById(R.id.bt_shet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        slider = sheet.findViewById(R.id.seekbar);
        assertEquals(10000f, slider.getValueTo(), 0f);
        View line = sheet.findViewById(R.id.line);
        // Hiding the sheet runs its slide callbacks and dismisses the dialog.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        advance(1000);
        // MusicSheetCallback sizes the handle line by the slide: a hidden sheet has slid by -1, so the line is 0 wide.
        assertEquals(0, line.getLayoutParams().width);
        assertFalse(sheet.isShowing());
    }
}
