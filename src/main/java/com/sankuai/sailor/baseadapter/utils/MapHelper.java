/*
 * Opens turn-by-turn navigation to a coordinate in an external map app chosen by a provider
 * string, and checks whether a package is installed. openNavigation builds a provider-specific URI
 * from latitude, longitude, destination name and a travel mode code. It wraps that URI in a VIEW
 * intent and starts it, logging instead of throwing when the launch fails.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;

public final class MapHelper {
    private static final String TAG = "MapHelper";

    /**
     * Installed means getApplicationInfo resolves the name. A null context, an empty name or
     * NameNotFoundException gives false.
     */
    public static boolean isPackageInstalled(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            try {
                context.getPackageManager().getApplicationInfo(str, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    public static void openNavigation(Context context, double d, double d2, String str, int i, String str2) {
        String str3;
        if (context == null) {
            return;
        }
        // str2 must not be null, since equals is called on it. Values other than gaode, google and
        // baidu build an empty URI, and the method returns without starting anything.
        if (str2.equals("gaode")) {
            String packageName = context.getPackageName();
            String encode = Uri.encode(str);
            // Maps the travel mode to the route type of the Amap URI
            if (i != 3) {
                if (i != 0) {
                    // Mode mapping: 3 becomes 2, 0 stays 0, 2 becomes 3, and any other code
                    // becomes 2. For example, mode 2 puts t=3 in the URI.
                    i = i != 2 ? 2 : 3;
                } else {
                    i = 0;
                }
            } else {
                i = 2;
            }
            str3 = "amapuri://route/plan/?sourceApplication=" + packageName + "&slat=&slon=&sname=&dlat=" + d + "&dlon=" + d2 + "&dname=" + encode + "&dev=1&m=0&t=" + i;
        } else if (str2.equals("google")) {
            // Mode letters: 0 gives d, 2 gives b, and 3 or any other code keeps w.
            String str4 = "w";
            if (i != 3) {
                if (i == 0) {
                    str4 = "d";
                } else if (i == 2) {
                    str4 = "b";
                }
            }
            str3 = "google.navigation:q=" + d + "," + d2 + "&mode=" + str4;
        } else if (str2.equals("baidu")) {
            String packageName2 = context.getPackageName();
            // Same codes: 0 gives driving, 2 gives riding, and 3 or any other code keeps walking.
            String str5 = "walking";
            if (i != 3) {
                if (i == 0) {
                    str5 = "driving";
                } else if (i == 2) {
                    str5 = "riding";
                }
            }
            // The destination name is URI-encoded because it sits inside the query. The
            // coordinates are declared as wgs84.
            str3 = "baidumap://map/direction?src=" + packageName2 + "&destination=name:" + Uri.encode(str) + "|latlng:" + d + "," + d2 + "&coord_type=wgs84&mode=" + str5;
        } else {
            str3 = "";
        }
        if (str3.length() == 0) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str3));
        if (str2.equals("gaode")) {
            intent.addCategory("android.intent.category.DEFAULT");
        } else if (str2.equals("google")) {
            // Setting the package means only that maps app can handle the google.navigation URI.
            intent.setPackage("com.google.android.apps.maps");
        }
        if (!(context instanceof Activity)) {
            // A non-Activity context has no task to join, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Failures are logged under the tag and swallowed, so the caller cannot tell whether
        // navigation opened.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TunnelLogger.logRawTagged(TAG, "activity not found" + e.getLocalizedMessage());
        } catch (SecurityException e2) {
            TunnelLogger.logRawTagged(TAG, "activity no Permission " + e2.getLocalizedMessage());
        } catch (Exception e3) {
            TunnelLogger.logRawTagged(TAG, "startActivity with exception: " + e3.getLocalizedMessage());
        }
    }
}
