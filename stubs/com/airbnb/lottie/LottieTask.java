// Stand-in for Lottie's LottieTask: its result and the listeners waiting for it.
package com.airbnb.lottie;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LottieTask {
    public volatile LottieResult result;
    public final Set<LottieListener> successListeners = new LinkedHashSet<>();
    public final Set<LottieListener> failureListeners = new LinkedHashSet<>();
}
