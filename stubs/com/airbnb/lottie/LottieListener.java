// Stands in for Lottie's LottieListener (com.airbnb.lottie, not served by Maven).
package com.airbnb.lottie;

public interface LottieListener<T> {
    void onResult(T result);
}
