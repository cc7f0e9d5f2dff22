package com.meituan.android.privacy.interfaces;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks and asks for the app's permissions by their privacy names ("Locate.once",
 * "Storage.read" ...). Results: GRANTED (positive), DENIED, or UNKNOWN for a name it does not
 * know. The privacy token names the caller and does not change the result.
 */
public final class PermissionGuard {
    public static final int GRANTED = 2;
    public static final int DENIED = -2;
    public static final int UNKNOWN = -1;

    static final Map<String, String[]> PERMISSIONS;

    static {
        Map<String, String[]> m = new HashMap<>();
        m.put("Locate.once", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        m.put("Locate.continuous", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        m.put("Storage.read", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        m.put("Storage.write", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        m.put("Camera", new String[]{Manifest.permission.CAMERA});
        m.put("Microphone", new String[]{Manifest.permission.RECORD_AUDIO});
        m.put("Phone.read", new String[]{Manifest.permission.READ_PHONE_STATE});
        m.put("Contacts.read", new String[]{Manifest.permission.READ_CONTACTS});
        m.put("Calendar.read", new String[]{Manifest.permission.READ_CALENDAR});
        m.put("Calendar.write", new String[]{Manifest.permission.WRITE_CALENDAR});
        m.put("Notification", new String[]{Manifest.permission.POST_NOTIFICATIONS});
        PERMISSIONS = Collections.unmodifiableMap(m);
    }

    public int checkPermission(Context context, String name, String token) {
        String[] perms = PERMISSIONS.get(name);
        if (perms == null || context == null) {
            return UNKNOWN;
        }
        for (String p : perms) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return DENIED;
            }
        }
        return GRANTED;
    }

    /** Asks the user through the activity unless already granted; the callback hears the result. */
    public void requestPermission(Activity activity, String name, String token, PermissionCallback callback) {
        int state = checkPermission(activity, name, token);
        if (state != DENIED || Build.VERSION.SDK_INT < 23) {
            if (callback != null) {
                callback.onResult(name, state);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.name = name;
        // A locate also asks for the fine location, which the locate after the answer needs
        // (LocatePermissionManager) and which the system gives only when asked for.
        fragment.permissions = name.startsWith("Locate")
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                : PERMISSIONS.get(name);
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, "privacy_permission_" + name).commitAllowingStateLoss();
    }

    /** A view-less fragment that makes the system request and removes itself on the answer. */
    public static final class RequestFragment extends Fragment {
        String name;
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, 0x5A17);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            boolean granted = results.length > 0;
            for (int r : results) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            if (callback != null) {
                callback.onResult(name, granted ? GRANTED : DENIED);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
