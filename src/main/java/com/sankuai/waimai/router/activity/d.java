package com.sankuai.waimai.router.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sankuai.waimai.router.core.i;

/**
 * Starts the intent of a request in place of the router's own launch; true when it was started.
 */
public interface d {
    String FIELD = "com.sankuai.waimai.router.activity.start_activity_action";

    boolean a(Intent intent, i request) throws ActivityNotFoundException, SecurityException;
}
