package com.meituan.android.knb.protocol.prerender;

import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.PrerenderStatus;

/**
 * The prerender module of a page, as the bridge and the container see it.
 */
public interface PrerenderModuleApi {

    PrerenderStatus getStatus();

    /**
     * True while the page is a prerendered one, that is in any state but NO_PRERENDER.
     */
    default boolean isPrerenderMode() {
        PrerenderStatus status = getStatus();
        return status != null && status != PrerenderStatus.NO_PRERENDER;
    }

    boolean markSuccess();

    void markActive();

    void onContainerError(KnbError error);

    void destroy();
}
