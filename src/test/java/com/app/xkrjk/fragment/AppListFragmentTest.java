package com.app.xkrjk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

// A folder tab as TwoFragment makes it: the folder URL, the tab's index and the pinned items.
@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private AppListFragment fragment;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        server.start();
        ArrayList<HashMap<String, Object>> pinned = new ArrayList<>();
        HashMap<String, Object> item = new HashMap<>();
        item.put("", "pinned");
        pinned.add(item);
        fragment = new AppListFragment(server.url("/folder").toString(), 1, pinned);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // The refresh animation runs on the clock, the request on OkHttp's threads.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    // The folder GET carries the hidden header name "" (AppListFragment:82), which OkHttp refuses, so the
    // first load ends in onFailure: the retry layout shows and nothing reaches the server.
    @Test
    public void firstLoadEndsInRetryLayoutWhoseButtonLoadsAgain() throws Exception {
        waitFor(() -> fragment.binding.layout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.binding.rv.getVisibility());
        assertNull(fragment.binding.rv.getAdapter());
        assertEquals(RefreshState.None, fragment.binding.srl.getState());
        assertEquals("[{=pinned}]", fragment.listmap.toString());

        fragment.binding.sx.performClick();
        assertEquals(View.GONE, fragment.binding.layout.getVisibility());
        waitFor(() -> fragment.binding.layout.getVisibility() == View.VISIBLE);
        assertEquals("[{=pinned}]", fragment.listmap.toString());

        assertEquals(0, server.getRequestCount());
    }

    // The system makes the tab anew when it recreates the screen: it keeps the folder, index and pinned items.
    @Test
    public void recreatedScreenMakesTheTabAgainFromItsArguments() throws Exception {
        host.recreate();
        AppListFragment again = (AppListFragment) host.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> again.binding.layout.getVisibility() == View.VISIBLE);
        assertEquals(server.url("/folder").toString(), again.str);
        assertEquals(1, again.position);
        assertEquals("[{=pinned}]", again.listmap.toString());
    }
}
