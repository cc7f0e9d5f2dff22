package com.sankuai.xm.base.lifecycle;

import android.app.Application;

/**
 * A listener of the application's activity lifecycle, registered through LifecycleManager.
 */
public interface LifecycleListener extends Application.ActivityLifecycleCallbacks {
}
