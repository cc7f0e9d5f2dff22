package com.meituan.mtwebkit;

import android.net.Uri;

/**
 * A page's request for device resources (camera, microphone ...), granted or denied once.
 */
public abstract class MTPermissionRequest {

    public abstract Uri getOrigin();

    public abstract String[] getResources();

    public abstract void grant(String[] resources);

    public abstract void deny();
}
