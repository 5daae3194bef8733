// Stand-in for Lottie's LottieListener: receives a task's result or error.
package lottie;

public interface ResultListener {
    void onResult(Object result);
}
