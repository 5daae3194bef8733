// Stand-in for a job runner's queued step (the kind picks it); no jobs are kept, so the step has nothing to run here.
package callbacks;

import jobs.JobRunner;

public final class IndexedRunnable implements Runnable {
    public IndexedRunnable(JobRunner runner, int kind) {
    }

    @Override
    public void run() {
    }
}
