package com.dianping.base.push.pushservice;

import android.app.PendingIntent;

/**
 * What the push service shows while it runs in the foreground.
 */
public class ForegroundNotificationInfo {
    public String title;
    public String text;
    public PendingIntent contentIntent;
}
