/*
 * Tests use these helpers to step Robolectric's main looper. waitFor alternates draining it with
 * 20 ms sleeps so other threads can post results, and inserts turns an adapter's insert
 * notifications into strings a test can compare.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// Runs the main looper while the app's background work (HTTP, threads) posts back to it.
public final class Ui {
    private Ui() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked after each idle, so one that already holds returns before any
        // sleep. The 10000 ms deadline is tested only after a failed check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being ignored.
                throw new AssertionError(e);
            }
        }
    }

    // Records each range the adapter reports as inserted, as "start+count".
    public static List<String> inserts(RecyclerView.Adapter<?> adapter) {
        // Filled only by notifications that arrive after registration. For example,
        // notifyItemRangeInserted(0, 2) adds "0+2", while notifyDataSetChanged adds nothing.
        List<String> ranges = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                ranges.add(start + "+" + count);
            }
        });
        return ranges;
    }
}
