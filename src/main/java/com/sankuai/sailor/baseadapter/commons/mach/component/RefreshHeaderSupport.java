package com.sankuai.sailor.baseadapter.commons.mach.component;

import android.content.Context;
import android.view.View;

/**
 * The pull-to-refresh header of the app's refresh containers, made by the factory that the app
 * puts into the service registry at start.
 */
public final class RefreshHeaderSupport {

    private RefreshHeaderSupport() {
    }

    public interface HeaderFactory {
        View createHeader(Context context);
    }
}
