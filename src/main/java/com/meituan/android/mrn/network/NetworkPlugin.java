/*
 * Declares a network plugin contract with start and stop lifecycle calls.
 */
package com.meituan.android.mrn.network;

public interface NetworkPlugin {

    public void start();

    public void stop();
}
