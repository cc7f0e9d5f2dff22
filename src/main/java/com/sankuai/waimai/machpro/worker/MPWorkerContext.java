package com.sankuai.waimai.machpro.worker;

import android.content.Context;

import com.sankuai.waimai.machpro.instance.MPContext;

/**
 * The context of a worker: a page without views, whose JS runs in the background for the app as a
 * whole. Modules that need an Android context take the application's.
 */
public class MPWorkerContext extends MPContext {

    public MPWorkerContext(Context context) {
        super(context);
    }
}
