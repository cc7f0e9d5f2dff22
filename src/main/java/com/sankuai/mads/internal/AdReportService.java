package com.sankuai.mads.internal;

import com.sankuai.meituan.retrofit2.raw.a_2;

import java.util.ArrayList;

/**
 * The way a client's ad reports leave the app: the client's raw call factory and the
 * interceptors it was built with.
 */
public final class AdReportService {
    public final a_2.a_3 rawCallFactory;
    public final ArrayList<?> handlers;

    public AdReportService(a_2.a_3 rawCallFactory, ArrayList<?> handlers) {
        this.rawCallFactory = rawCallFactory;
        this.handlers = handlers;
    }
}
