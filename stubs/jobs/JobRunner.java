// Stand-in for a library's job runner: the executor its steps run on.
package jobs;

import java.util.concurrent.Executor;

public final class JobRunner {
    public Executor executor;
}
