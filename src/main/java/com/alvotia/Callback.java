package com.alvotia;

/**
 * Hears the end of an Alvotia call; result is the call's answer, or null when it has none.
 */
public interface Callback {
    void onCompleted(Object result);
}
