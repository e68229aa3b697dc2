/*
 * Robolectric tests for the downloads screen running against Aria. A MockWebServer serves a fixed
 * random 300000-byte body for .apk paths and 404 otherwise, or 404 for every path while missing is
 * set. Tasks are created directly through Aria with add, each file named as on the server, and the
 * screen is built afterwards, so it must list existing tasks and then follow their events. serve
 * and clearTasks are also used by BrowserActivityTest. The Aria states checked are 1 complete, 4
 * running, 2 stopped and 0 failed.
 */
package com.app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.xkrjk.adapter.DownAdapter;
import com.app.xkrjk.base.BaseAdapter;
import com.app.xkrjk.databinding.ItemDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {
    private static final int SIZE = 300000;
    private final byte[] body = new byte[SIZE];
    private MockWebServer server;
    private Context app;
    /**
     * The field is volatile because the dispatcher reads it on MockWebServer's threads while the
     * test thread sets it.
     */
    private volatile boolean missing;

    @Before
    public void setUp() throws Exception {
        // Reports 1 << 20 free blocks on the root path so storage checks find room for the files.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        // The fixed seed means every run serves the same bytes, which the file comparisons check
        // against.
        new Random(7).nextBytes(body);
        app = RuntimeEnvironment.getApplication();
        clearTasks(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return missing ? new MockResponse().setResponseCode(404) : serve(request, body);
            }
        });
        server.start();
    }

    // A file server that answers Range requests, as Aria needs; paths under /slow are throttled.
    static MockResponse serve(RecordedRequest request, byte[] body) {
        if (!request.getPath().endsWith(".apk")) {
            return new MockResponse().setResponseCode(404);
        }
        String range = request.getHeader("Range");
        // A Range header such as "bytes=1000-" yields from = 1000, since the regex keeps the first
        // digits before the dash; with no Range header, the whole body is sent with status 200.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
        // Content-Range always ends at the last byte: starting from 1000 it reads "bytes
        // 1000-299999/300000", and the body is the remaining 299000 bytes.
        MockResponse response = new MockResponse().setResponseCode(range == null ? 200 : 206)
                .setHeader("Content-Type", "application/vnd.android.package-archive")
                .setHeader("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length)
                .setBody(new Buffer().write(body, from, body.length - from));
        // At 10000 bytes per 100 ms, or 100 KB a second, a full /slow.apk of 300000 bytes takes
        // about three seconds, which is long enough to stop, resume or remove it while it runs.
        return request.getPath().startsWith("/slow") ? response.throttleBody(10000, 100, TimeUnit.MILLISECONDS) : response;
    }

    static boolean noTasks(Context context) {
        List<AbsEntity> tasks = Aria.download(context).getTotalTaskList();
        // A null task list counts as no tasks.
        return tasks == null || tasks.isEmpty();
    }

    // Aria runs its commands on a thread pool: let those in flight settle before the next test adds tasks.
    static void clearTasks(Context context) throws InterruptedException {
        Thread.sleep(300);
        // Removal repeats until the list is still empty after a pause, because a command still in
        // flight can add a task after an earlier removal.
        while (!noTasks(context)) {
            Aria.download(context).removeAllTask(true);
            Ui.waitFor(() -> noTasks(context));
            Thread.sleep(300);
        }
    }

    @After
    public void tearDown() throws Exception {
        clearTasks(app);
        server.shutdown();
    }

    private File file(String name) {
        // Files go straight into the download dir under their server name, so slow.apk is both the
        // URL path and the file name.
        return new File(utils.ViewUtils.getDownloadDir(), name);
    }

    /**
     * Queues a download of /name into file(name) and returns Aria's task id;
     * ignoreCheckPermissions lets the task run without storage permission under the test runner.
     */
    private long add(String name) {
        return Aria.download(app).load(server.url("/" + name).toString()).ignoreCheckPermissions()
                .setFilePath(file(name).getPath()).create();
    }

    private void waitDone(long id) {
        Ui.waitFor(() -> Aria.download(app).getDownloadEntity(id).getState() == 1);
    }

    private static DownAdapter adapter(DownActivity activity) {
        return (DownAdapter) activity.binding.rv.getAdapter();
    }

    private static ItemDownBinding row(DownActivity activity, int position) {
        // Idles the main looper for 100 ms so pending adapter updates are laid out before the
        // holder is looked up. The cast expects a BaseAdapter holder that carries an
        // ItemDownBinding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (ItemDownBinding) ((BaseAdapter.ViewHolder) activity.binding.rv.findViewHolderForAdapterPosition(position)).binding;
    }

    private static void waitState(DownActivity activity, int position, int state) {
        // Reads the state from the adapter's own entity list rather than from Aria, so it reflects
        // what the screen holds.
        Ui.waitFor(() -> adapter(activity).data.get(position).getState() == state);
    }

    @Test
    public void listsTasksNewestFirstAndFollowsThem() throws Exception {
        // a.apk finishes before slow.apk is added, so listing newest first puts slow.apk at row 0
        // and a.apk at row 1.
        waitDone(add("a.apk"));
        add("slow.apk");
        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();

        assertEquals(2, adapter(activity).getItemCount());
        assertEquals("slow.apk", row(activity, 0).name.getText().toString());
        assertEquals("a.apk", row(activity, 1).name.getText().toString());
        // A finished row hides its progress bar and shows its size as formatted by Aria's
        // CommonUtil from the 300000 bytes.
        assertEquals(View.INVISIBLE, row(activity, 1).progressBar.getVisibility());
        assertEquals(com.arialyy.aria.util.CommonUtil.formatFileSize(SIZE), row(activity, 1).fileSize.getText().toString());
        // Waits until the running row has shown some progress.
        Ui.waitFor(() -> row(activity, 0).progressBar.getProgress() > 0 && adapter(activity).data.get(0).getState() == 4);
        assertEquals(View.VISIBLE, row(activity, 0).progressBar.getVisibility());
        // Aria marks the task complete on its own thread before its event redraws the row.
        Ui.waitFor(() -> adapter(activity).data.get(0).getState() == 1 && row(activity, 0).progressBar.getProgress() == 100);
        assertEquals(View.INVISIBLE, row(activity, 0).progressBar.getVisibility());
        assertArrayEquals(body, Files.readAllBytes(file("slow.apk").toPath()));
    }

    @Test
    public void buttonStopsResumesAndOpensFinishedFile() throws Exception {
        add("slow.apk");
        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();
        waitState(activity, 0, 4);
        // The row button stops a running task, giving state 2, and resumes a stopped one, which
        // then runs to completion.
        row(activity, 0).button.performClick();
        waitState(activity, 0, 2);
        row(activity, 0).button.performClick();
        waitState(activity, 0, 1);
        assertArrayEquals(body, Files.readAllBytes(file("slow.apk").toPath()));

        // On a finished file, the button opens it through a content URI under the app's authority,
        // with the APK MIME type and read permission granted.
        row(activity, 0).button.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("content://com.app.browser/external/slow.apk"), open.getData());
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertEquals("", open.getAction());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A finished group opens its folder.
        long group = Aria.download(app).loadGroup(List.of(server.url("/g1.apk").toString(), server.url("/g2.apk").toString()))
                .setDirPath(file("group").getPath()).setFileSize(2L * SIZE).ignoreCheckPermissions().create();
        Ui.waitFor(() -> Aria.download(app).getGroupEntity(group).getState() == 1);
        DownActivity groups = Robolectric.buildActivity(DownActivity.class).setup().get();
        // The group is the newest task, so it is row 0.
        row(groups, 0).button.performClick();
        assertEquals(Uri.parse("content://com.app.browser/external/group"), shadowOf(groups).getNextStartedActivity().getData());
    }

    @Test
    public void longPressRemovesTaskKeepingOrDeletingFile() throws Exception {
        // Setup gives, newest first, b.apk done, slow.apk stopped and a.apk done; the button on
        // row 1 then resumes slow.apk.
        waitDone(add("a.apk"));
        long slow = add("slow.apk");
        Ui.waitFor(() -> Aria.download(app).getDownloadEntity(slow).getState() == 4);
        Aria.download(app).load(slow).ignoreCheckPermissions().stop();
        Ui.waitFor(() -> Aria.download(app).getDownloadEntity(slow).getState() == 2);
        waitDone(add("b.apk"));
        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();
        row(activity, 1).button.performClick();
        waitState(activity, 1, 4);

        // A long press on row 0, which is b.apk, followed by Negative removes the task and deletes
        // its file.
        row(activity, 0).cardview.performLongClick();
        Ui.idle();
        // The row goes while the running task's next progress event waits on the main looper.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ui.waitFor(() -> !file("b.apk").exists());
        // Two rows remain, with slow.apk moved up to row 0 and a.apk to row 1.
        assertEquals(2, adapter(activity).getItemCount());
        // The running task's progress still reaches its own row, and the row below keeps its place.
        Ui.waitFor(() -> adapter(activity).data.get(0).getState() == 1 && row(activity, 0).progressBar.getProgress() == 100);
        assertEquals("slow.apk", row(activity, 0).name.getText().toString());
        assertEquals("a.apk", row(activity, 1).name.getText().toString());

        // Positive removes a.apk's task but keeps its file, leaving slow.apk as the only entry in
        // Aria and in the list.
        row(activity, 1).cardview.performLongClick();
        Ui.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> Aria.download(app).getTotalTaskList().size() == 1);
        assertEquals(1, adapter(activity).getItemCount());
        assertEquals("slow.apk", row(activity, 0).name.getText().toString());
        assertTrue(file("a.apk").exists());
    }

    @Test
    public void failedTaskRetriesFromButtonAfterRowAboveIsDeleted() throws Exception {
        // While missing is set the server returns 404, so x.apk fails with state 0.
        missing = true;
        long failing = add("x.apk");
        Ui.waitFor(() -> Aria.download(app).getDownloadEntity(failing).getState() == 0);
        missing = false;
        // a.apk is added afterwards, so it becomes row 0, and because it is finished its bar is
        // hidden.
        waitDone(add("a.apk"));
        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();
        assertEquals(View.INVISIBLE, row(activity, 0).progressBar.getVisibility());

        // Deleting row 0 moves the failed x.apk up, and unlike a finished row its bar is visible.
        row(activity, 0).cardview.performLongClick();
        Ui.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals("x.apk", row(activity, 0).name.getText().toString());
        assertEquals(View.VISIBLE, row(activity, 0).progressBar.getVisibility());

        // With missing cleared, the button retries the failed task, which now completes and hides
        // its bar.
        row(activity, 0).button.performClick();
        waitState(activity, 0, 1);
        assertArrayEquals(body, Files.readAllBytes(file("x.apk").toPath()));
        assertEquals(View.INVISIBLE, row(activity, 0).progressBar.getVisibility());
    }

    @Test
    public void menuRemovesAllTasks() throws Exception {
        waitDone(add("a.apk"));
        waitDone(add("b.apk"));
        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();

        // The first menu entry removes every task: the menu closes, the list empties at once, and
        // Aria ends with no tasks.
        activity.binding.iconCard.performClick();
        assertEquals(View.VISIBLE, activity.binding.switchLayout.getVisibility());
        Ui.idle();
        activity.binding.switchRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.idle();
        assertEquals(View.INVISIBLE, activity.binding.switchLayout.getVisibility());
        assertEquals(0, adapter(activity).getItemCount());
        Ui.waitFor(() -> noTasks(app));
    }

    @Test
    public void backCloses() {
        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();
        // Back finishes the screen.
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
