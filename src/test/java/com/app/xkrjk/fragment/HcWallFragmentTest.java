/*
 * Runs HcWallFragment alone and drives its WebView by hand: the page URL is the base plus a page
 * number, a finished page makes the fragment evaluate a script that reads the whole document HTML,
 * and the value handed to that script's callback becomes grid tiles. A downward drag on the
 * refresh layout starts a reload, and a null result ends the refresh without touching the existing
 * tiles. The main looper is advanced a second at a time because posted work only runs when the
 * test idles it.
 */
package com.app.xkrjk.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;

// Nothing in the app hosts HcWallFragment; here it sits alone in a FragmentActivity.
@RunWith(RobolectricTestRunner.class)
public class HcWallFragmentTest {

    /**
     * Reads a private field by reflection; the fragment's webView field holds an object whose own
     * webView field is the WebView.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * One second of main-looper time lets posted callbacks and the refresh layout's animations
     * finish.
     */
    private static void advance() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theHiddenPageHtmlFillsTheGridAndAnEmptyPageEndsTheRefresh() throws Exception {
        HcWallFragment fragment = new HcWallFragment("http://localhost/wall?page=");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        advance();
        WebView web = (WebView) field(field(fragment, "webView"), "webView");
        ShadowWebView page = shadowOf(web);
        // The first load asks for page 1: the base URL with 1 appended.
        assertEquals("http://localhost/wall?page=1", page.getLastLoadedUrl());
        // Called by hand because the shadow WebView loads nothing; this is what makes the fragment
        // evaluate the HTML-reading script.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        assertEquals("document.documentElement.outerHTML", page.getLastEvaluatedJavascript());
        // The markers are "", so each character of the page is one tile.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"<b>\"");
        advance();
        // The callback received a JSON-quoted string whose content <b> is three characters long,
        // hence three tiles, shown in a two-column staggered grid.
        assertEquals(3, fragment.binding.rv.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) fragment.binding.rv.getLayoutManager()).getSpanCount());
        assertEquals(RefreshState.None, fragment.binding.srl.getState());

        long t = SystemClock.uptimeMillis();
        // A down, ten moves of 30px each and an up drag the layout 300px downward, far enough for
        // it to enter Refreshing.
        fragment.binding.srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            fragment.binding.srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 50 + i * 30, 0));
        }
        fragment.binding.srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 350, 0));
        advance();
        assertEquals(RefreshState.Refreshing, fragment.binding.srl.getState());
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        // A null result ends the refresh, and the grid keeps the three tiles from the first page.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        advance();
        assertEquals(RefreshState.None, fragment.binding.srl.getState());
        assertEquals(3, fragment.binding.rv.getAdapter().getItemCount());
    }
}
