package com.sankuai.sailor.compass;

import android.app.Application;

/**
 * What the compass needs from the app that starts it.
 */
public interface CompassAppProvider {
    Application getApplication();

    String getAppId();

    /**
     * Whether the compass config comes from horn rather than lion.
     */
    boolean useHornConfig();
}
