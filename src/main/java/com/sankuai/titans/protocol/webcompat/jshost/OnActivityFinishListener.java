package com.sankuai.titans.protocol.webcompat.jshost;

import android.app.Activity;

/**
 * Asked before a container's activity finishes; true means the listener finished it itself.
 */
public interface OnActivityFinishListener {
    boolean onActivityFinish(Activity activity);
}
