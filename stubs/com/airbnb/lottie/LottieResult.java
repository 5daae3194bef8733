// Stand-in for Lottie's LottieResult: either a value or the exception that stopped it.
package com.airbnb.lottie;

public final class LottieResult {
    public Object value;
    public Throwable exception;
}
