package com.sankuai.waimai.router.activity;

import android.app.Activity;

/**
 * Opens the given activity class.
 */
public class c extends b {

    public c(Class<? extends Activity> activityClass) {
        super(activityClass.getName());
    }
}
