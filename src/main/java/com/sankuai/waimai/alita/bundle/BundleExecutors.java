package com.sankuai.waimai.alita.bundle;

import java.util.concurrent.Executor;

/**
 * The pool that AsyncUtil's bundle load tasks run their background step on.
 */
public class BundleExecutors {
    public static final Executor executor = com.sankuai.android.jarvis.c.c("alita_bundle_load");
}
