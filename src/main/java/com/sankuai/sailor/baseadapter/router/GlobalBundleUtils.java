/*
 * Maps four listed bundle names to their _global variants, either as a bare name or inside a Uri's
 * mach_bundle_name query parameter. Names not in the list pass through unchanged.
 */
package com.sankuai.sailor.baseadapter.router;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Set;

public final class GlobalBundleUtils {

    /**
     * A raw, mutable public list. contains uses equals, so a null bundle name never matches.
     */
    public static final ArrayList globalBundleNames =
            new ArrayList();

    static {
        globalBundleNames.add("mach_pro_sailor_c_shop");
        globalBundleNames.add("mach_pro_sailor_c_order_confirm");
        globalBundleNames.add("mach_pro_sailor_c_order_status");
        globalBundleNames.add("mach_pro_sailor_c_shop_multi_sku_modal");
    }

    public static String toGlobalBundleName(String bundleName) {
        if (!globalBundleNames.contains(bundleName)) {
            return bundleName;
        }
        // For example, mach_pro_sailor_c_shop becomes mach_pro_sailor_c_shop_global.
        return bundleName + "_global";
    }

    public static Uri toGlobalBundleUri(Uri uri) {
        String bundleName = uri.getQueryParameter("mach_bundle_name");
        if (!globalBundleNames.contains(bundleName)) {
            return uri;
        }
        // The Uri is rebuilt rather than edited: scheme, authority, path and fragment are copied,
        // and then every query parameter is appended again.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath()).fragment(uri.getFragment());

        String bundleName1 = uri.getQueryParameter("mach_bundle_name");
        Set<String> parameterNames = uri.getQueryParameterNames();
        if (parameterNames != null && !parameterNames.isEmpty()) {
            // getQueryParameter returns only the first value for a key, so a repeated key is
            // appended once, with that first value. Keys keep their original order.
            for (String key : parameterNames) {
                String value = uri.getQueryParameter(key);
                if (TextUtils.equals(key, "mach_bundle_name")) {
                    builder.appendQueryParameter(key, bundleName1 + "_global");
                } else {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        return builder.build();

    }
}
