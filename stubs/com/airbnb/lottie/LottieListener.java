// Stand-in for Lottie's LottieListener: receives a task's result or error.
package com.airbnb.lottie;

public interface LottieListener {
    void onResult(Object result);
}
