package com.meituan.android.mrn.network;

/**
 * A listener to MRN's network layer that a module provides through a NetworkListenerProvider.
 */
public interface NetworkListener {
}
