package com.meituan.snare;

/**
 * Told of each crash as it is recorded, before the process goes on or dies.
 */
public abstract class CrashCallback {

    public abstract void onCrash(String reason, boolean fatal, boolean handled);
}
