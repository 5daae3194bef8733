// Stand-in for Lottie's LottieTask: its result and the listeners waiting for it.
package lottie;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ResultTask {
    public volatile TaskResult result;
    public final Set<ResultListener> successListeners = new LinkedHashSet<>();
    public final Set<ResultListener> failureListeners = new LinkedHashSet<>();
}
