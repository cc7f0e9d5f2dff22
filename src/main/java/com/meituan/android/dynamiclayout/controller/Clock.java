package com.meituan.android.dynamiclayout.controller;

/**
 * Declares no methods; SystemClock2 adds currentTime on its own.
 */
public interface Clock {
}
