package com.alvotia.internal;

import com.sankuai.waimai.router.core.UriCallback;

/**
 * A pending routing step: it answers the callback it is handed, with "go on" or "complete".
 */
public interface s7 {
    void a(UriCallback callback);
}
