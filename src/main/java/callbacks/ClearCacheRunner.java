package callbacks;

import utils.ClearCacheTask;

// Runs the task it was made with on the thread that runs it; index 1 holds a ClearCacheTask.
public final class ClearCacheRunner implements Runnable {
    public final int index;
    public final Object task;

    public ClearCacheRunner(int index, Object task) {
        this.index = index;
        this.task = task;
    }

    @Override
    public void run() {
        switch (index) {
            case 1: {
                ((ClearCacheTask) task).run();
                break;
            }
        }
    }
}
