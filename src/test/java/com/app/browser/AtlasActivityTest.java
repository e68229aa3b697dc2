/*
 * Robolectric tests for the picture-list screen, backed by a MockWebServer that answers any .jpg
 * path with a small JPEG body and every other path with 404. Each test puts one API entry into the
 * static FirstActivity.atlas_api before building the screen. AtlasGetCallback and
 * AtlasPostCallback are then driven directly, through UrlResolveTask and ItemFetchTask or by
 * calling onSuccess, to fill the screen's listmap. Download-all is checked against Aria's task
 * list, and tearDown removes every Aria task, stops the server and empties atlas_api.
 */
package com.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.google.gson.JsonSyntaxException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.callbacks.UrlResolveTask;
import callbacks.ItemFetchTask;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class AtlasActivityTest {
    /**
     * A fresh server is created for each test; its base URL is what separates this test's Aria
     * tasks from any others.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith(".jpg")) {
                    // This Content-Type is what each parsed row ends up holding, as the resolve
                    // test shows.
                    return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody("123");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // Passing true to removeAllTask also removes the downloaded files, so no picture is left
        // for the next test.
        Aria.download(RuntimeEnvironment.getApplication()).removeAllTask(true);
        server.shutdown();
        FirstActivity.atlas_api.clear();
    }

    /**
     * Clears atlas_api first so the screen sees exactly one API entry. Returning the controller
     * lets a test later drive pause, stop and destroy.
     */
    private ActivityController<AtlasActivity> controller(String api, String keyword) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("", api);
        FirstActivity.atlas_api.clear();
        FirstActivity.atlas_api.add(entry);
        return Robolectric.buildActivity(AtlasActivity.class, new Intent().putExtra("", keyword)).setup();
    }

    private AtlasActivity start(String api, String keyword) {
        return controller(api, keyword).get();
    }

    private static HashMap<String, Object> row(String link) {
        HashMap<String, Object> row = new HashMap<>();
        row.put("", link);
        return row;
    }

    /**
     * Collects URL plus file path for each Aria task whose URL is on this server, so unrelated
     * tasks are ignored; a null task list is treated as empty.
     */
    private Set<String> queued() {
        Set<String> paths = new HashSet<>();
        List<DownloadEntity> tasks = Aria.download(RuntimeEnvironment.getApplication()).getTaskList();
        for (DownloadEntity entity : tasks == null ? List.<DownloadEntity>of() : tasks) {
            if (entity.getUrl().startsWith(server.url("/").toString())) {
                paths.add(entity.getUrl() + " " + entity.getFilePath());
            }
        }
        return paths;
    }

    // Closes the screen (a bound row stops at the size parse, see ShortVideoActivityTest), then lets
    // Aria end the downloads (done or failed) so that no task is left running for the next test.
    private void finish(ActivityController<AtlasActivity> screen, String... paths) {
        screen.pause().stop().destroy();
        Ui.waitFor(() -> {
            for (String path : paths) {
                List<DownloadEntity> entities = Aria.download(RuntimeEnvironment.getApplication()).getDownloadEntity(server.url(path).toString());
                // States 0 and 1 end the wait, as this test's downloads end either failed or done,
                // while any higher state, such as stopped, running or waiting, keeps it going.
                if (entities == null || entities.isEmpty() || entities.get(0).getState() > 1) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void startStopsAtHiddenKeys() throws Exception {
        // With the server URL as the API, building the screen itself throws JsonSyntaxException,
        // so the error surfaces inside setup.
        assertThrows(JsonSyntaxException.class, () -> start(server.url("/parse").toString(), "https://v.example.com/x"));

        AtlasActivity activity = start("", "");
        // With an empty API and keyword, the sleep gives any background request time to appear in
        // the count, and none does; the list and the button stay hidden.
        Thread.sleep(200);
        Ui.idle();
        assertEquals(0, server.getRequestCount());
        assertEquals(View.GONE, activity.binding.rv.getVisibility());
        assertEquals(View.GONE, activity.binding.fab.getVisibility());
    }

    @Test
    public void eachPictureResolvesToRow() throws Exception {
        AtlasActivity activity = start("", "");
        // Two pictures go through the two task types and a third task hits a 404 path; each run()
        // is called directly on the test thread.
        new UrlResolveTask(new AtlasGetCallback(activity), server.url("/a.jpg").toString()).run();
        new ItemFetchTask(0, new AtlasPostCallback(activity), server.url("/b.jpg").toString()).run();
        new UrlResolveTask(new AtlasGetCallback(activity), server.url("/gone").toString()).run();
        // Waits for both rows and all three requests, after which the sleep and idle give a late
        // row from the 404 a chance to appear, which the size check then rules out.
        Ui.waitFor(() -> activity.listmap.size() == 2 && server.getRequestCount() == 3);
        Thread.sleep(200);
        Ui.idle();
        assertEquals(2, activity.listmap.size());
        for (HashMap<String, Object> row : activity.listmap) {
            // Each row holds only the response's Content-Type, not the picture URL.
            assertEquals(row("image/jpeg"), row);
        }
    }

    @Test
    public void downloadAllQueuesEveryRowInAria() {
        ActivityController<AtlasActivity> screen = controller("", "");
        AtlasActivity activity = screen.get();
        // onSuccess shows the list and the download button even when there are no rows; with
        // listmap empty, download-all still opens DownActivity but queues nothing.
        new AtlasGetCallback(activity).onSuccess(200, "x");
        assertEquals(View.VISIBLE, activity.binding.rv.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
        activity.binding.fab.performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(queued().isEmpty());

        // Rows are put in directly, as the parsed rows hold the Content-Type under "".
        String dir = utils.ViewUtils.getDownloadDir() + activity.getString(R.string.app_name);
        activity.listmap.add(row(server.url("/p0.jpg").toString()));
        activity.listmap.add(row(server.url("/p1.jpg").toString()));
        activity.binding.fab.performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each row is queued under the download dir joined directly with the app name and its row
        // index, so p0 gets dir plus "0" and p1 gets dir plus "1".
        assertEquals(Set.of(server.url("/p0.jpg") + " " + dir + "0", server.url("/p1.jpg") + " " + dir + "1"), queued());
        finish(screen, "/p0.jpg", "/p1.jpg");

        screen = controller("", "");
        activity = screen.get();
        activity.listmap.add(row(server.url("/q0.jpg").toString()));
        // The row is added before AtlasPostCallback succeeds and is queued at index 0. contains is
        // used because the first screen's tasks are still listed until tearDown.
        new AtlasPostCallback(activity).onSuccess(200, "x");
        activity.binding.fab.performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(queued().contains(server.url("/q0.jpg") + " " + dir + "0"));
        finish(screen, "/q0.jpg");
    }

    @Test
    public void backCloses() {
        AtlasActivity activity = start("", "");
        // Back finishes the screen.
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
