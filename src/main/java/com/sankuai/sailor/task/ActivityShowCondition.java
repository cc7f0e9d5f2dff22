/*
 * Supplies the touch-matrix show logic with app state: isAppBackground reports whether the
 * application is out of the foreground, and getActivity returns whatever activity
 * CurrentActivityTracker holds at the moment of the call, so both answers can change between
 * calls.
 */
package com.sankuai.sailor.task;

import android.app.Activity;
import android.app.Application;

import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.waimai.touchmatrix.show.ShowMarker;

public final class ActivityShowCondition implements ShowMarker {

    public final Application application;

    public ActivityShowCondition(Application application) {
        this.application = application;
    }

    public boolean isAppBackground() {
        return !SystemUtils.isAppInForeground(application);
    }

    public Activity getActivity() {
        return CurrentActivityTracker.instance.getCurrentActivity();
    }
}
