package com.sankuai.sailor.infra.provider.interfaces;

import com.meituan.android.cipstorage.CipStorage;

/**
 * The host's session storage; ProviderHub.getSessionProvider returns it.
 */
public interface SessionProvider {
    CipStorage getStorage();
}
