package com.meituan.android.common.dfingerprint;

/**
 * The identity part of the app's fingerprint information: business, device and key ids, the
 * server time.
 */
public interface DFPInfoProvider {

    String business();

    String dpid();

    String getMagicNumber();

    String key();

    String optional();

    long serverCurrentTimeMillions();

    String source();
}
