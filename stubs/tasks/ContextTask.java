// Stand-in for ProfileInstaller's background write (the kind picks the step): there is no install profile to write here.
package tasks;

import android.content.Context;

public final class ContextTask implements Runnable {
    public ContextTask(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
