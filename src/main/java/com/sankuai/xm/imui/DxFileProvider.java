package com.sankuai.xm.imui;

import android.content.Context;

import androidx.core.content.FileProvider;

/**
 * The IM UI's file provider, through which the camera writes the photo it takes.
 */
public class DxFileProvider extends FileProvider {
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".dx.fileprovider";
    }
}
