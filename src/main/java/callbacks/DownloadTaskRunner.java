package callbacks;

import utils.BaseDownloadTask;

// Runs the task it was made with on the thread that runs it; index 1 holds a BaseDownloadTask.
public final class DownloadTaskRunner implements Runnable {
    public final int index;
    public final Object task;

    public DownloadTaskRunner(int index, Object task) {
        this.index = index;
        this.task = task;
    }

    @Override
    public void run() {
        switch (index) {
            case 1: {
                ((BaseDownloadTask) task).run();
                break;
            }
        }
    }
}
