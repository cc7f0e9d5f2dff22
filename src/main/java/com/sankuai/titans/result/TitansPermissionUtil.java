package com.sankuai.titans.result;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The permission checks of the web pages. Pages name permissions by the container's ids
 * ("Camera", "Storage", "Locate.once" ...); a check answers at once when all is granted, else it
 * asks the user and answers once the user has (a plain Activity can only ask: it answers denied).
 */
public final class TitansPermissionUtil {

    public static final int ERROR_NONE = 0;
    /** The user has not granted the permission. */
    public static final int ERROR_DENIED = -1;
    /** The page named no permission the container knows. */
    public static final int ERROR_UNKNOWN_PERMISSION = -2;
    /** No activity to ask from. */
    public static final int ERROR_NO_ACTIVITY = -3;

    private static final int REQUEST_CODE = 0x7170;
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private TitansPermissionUtil() {
    }

    public static void checkSelfPermission(Context context, String permissionId, String sceneToken,
            IRequestPermissionCallback callback) {
        requestPermissions(context, Collections.singletonList(permissionId), sceneToken, callback);
    }

    public static void requestPermissions(Context context, List<String> permissionIds, String sceneToken,
            IRequestPermissionCallback callback) {
        if (context == null) {
            callback.onResult(false, ERROR_NO_ACTIVITY);
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String id : permissionIds) {
            String[] permissions = toAndroidPermissions(id);
            if (permissions == null) {
                callback.onResult(false, ERROR_UNKNOWN_PERMISSION);
                return;
            }
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true, ERROR_NONE);
            return;
        }
        if (context instanceof ComponentActivity) {
            askThenAnswer((ComponentActivity) context, missing.toArray(new String[0]), callback);
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
        callback.onResult(false, ERROR_DENIED);
    }

    /** Asks the user and answers the callback once the user has: granted only when all are. */
    @SuppressWarnings("unchecked")
    private static void askThenAnswer(ComponentActivity activity, String[] permissions,
            final IRequestPermissionCallback callback) {
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("titans_permission#" + REQUESTS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        boolean granted = !result.isEmpty() && !result.containsValue(Boolean.FALSE);
                        callback.onResult(granted, granted ? ERROR_NONE : ERROR_DENIED);
                    }
                });
        launcher[0].launch(permissions);
    }

    /** The Android permissions behind a container permission id, or null for an unknown id. */
    static String[] toAndroidPermissions(String permissionId) {
        if (permissionId == null) {
            return null;
        }
        if (permissionId.startsWith("Locate")) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        switch (permissionId) {
            case "Camera":
                return new String[]{Manifest.permission.CAMERA};
            case "Microphone":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case "Storage":
            case "Storage.read":
                return Build.VERSION.SDK_INT >= 33
                        ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                        : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            case "Storage.write":
                return Build.VERSION.SDK_INT >= 29
                        ? new String[0]
                        : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "Contacts":
            case "ContactsRead":
                return new String[]{Manifest.permission.READ_CONTACTS};
            case "Phone":
                return new String[]{Manifest.permission.CALL_PHONE};
            default:
                return null;
        }
    }
}
