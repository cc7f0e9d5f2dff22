package com.facebook.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvj;
import com.meituan.met.mercury.load.core.LoadConfig;
import com.meituan.met.mercury.load.core.LoadManager;

/**
 * Stands in for the Messenger share SDK's utilities under their minified names: whether the
 * Messenger app is installed (E) and handing it a photo to share (K). An instance is the app's
 * own converter that the minified build put under this name: it turns recognized symbols into
 * ML Kit's text symbols. The mercury loader's log printer reads two of its switches here: F, the
 * debug switch of the loader's config, and j, a print switch that nothing in the tree turns on.
 */
public final class a_2 implements zzu {
    static final String PACKAGE = "com.facebook.orca";
    static final int SHARE_REQUEST_CODE = 1;
    public static boolean j;

    @Override
    public Object zza(Object object) {
        return new com.google.mlkit.vision.text.a_2.c((zzvj) object);
    }

    public static boolean E(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the photo (and its link) to Messenger; the result comes back to the activity. */
    public static void K(Activity activity, b params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE);
        intent.setType(params.mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, params.uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (params.externalUri != null) {
            intent.putExtra("com.facebook.orca.extra.EXTERNAL_URI", params.externalUri.toString());
        }
        activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
    }

    public static boolean F() {
        LoadConfig config = LoadManager.getConfig();
        return config != null && config.enableDebug();
    }
}
