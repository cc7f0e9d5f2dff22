package com.facebook.react.modules.image;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sankuai.sailor.baseadapter.locate.LocationConfig;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.xm.im.cache.SelectionBuilder;

/**
 * DataProtectTask's configuration, under the name the minified build gave it: k() tells whether
 * the data protection set-up is skipped, which it is in a debug build. Also the app's version name
 * (g) and package name (f), which the risk library adds to its requests; and the WHERE clause of
 * the IM tag table's queries and deletes (l).
 */
public final class a_2 {
    public static String g(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String f(Context context) {
        return context.getPackageName();
    }

    public boolean k() {
        return BaselineState.getBuild().isDebug();
    }

    /** The selections joined by AND, nulls skipped; null (every row) when none is left. */
    public static String l(SelectionBuilder[] selections) {
        StringBuilder where = new StringBuilder();
        for (SelectionBuilder selection : selections) {
            if (selection == null) {
                continue;
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(selection.build());
        }
        return where.length() == 0 ? null : where.toString();
    }

    /** LocateAvailabilityCheck's switch: the horn config's core param collection (coreParamCollectData). */
    public static boolean h() {
        return LocationConfig.INSTANCE.isCoreParamCollectEnabled();
    }
}
