package com.meituan.android.mrn.network;

import java.util.Collection;
import java.util.Map;

/**
 * A module's network listeners, registered with the service loader; ServiceLoaderRegistry keeps
 * them.
 */
public interface NetworkListenerProvider {

    /** Listeners for every request; null when the module has none. */
    Collection<NetworkListener> getListeners();

    /** Listeners by the key they answer to; null when the module has none. */
    Map<String, NetworkListener> getKeyedListeners();
}
