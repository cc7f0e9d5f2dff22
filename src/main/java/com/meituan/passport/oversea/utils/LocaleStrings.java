/*
 * Turns string keys into display text. It prefers the I18n client and falls back to Android string
 * resources, filling {name} placeholders from an argument map. getStringResource returns an empty
 * string instead of throwing, and getI18nStringWithArgs relies on that for keys with no resource.
 * toAsciiDigits separately rewrites one range of digit characters.
 */
package com.meituan.passport.oversea.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LocaleStrings {
    /**
     * The ten consecutive code points 1632 to 1641 become '0' to '9' in order; for example, char
     * 1635 gives '3'. All other characters are copied unchanged, and str must be non-null.
     */
    public static String toAsciiDigits(String str) {
        HashMap hashMap = new HashMap();
        hashMap.put((char) 1632, '0');
        hashMap.put((char) 1633, '1');
        hashMap.put((char) 1634, '2');
        hashMap.put((char) 1635, '3');
        hashMap.put((char) 1636, '4');
        hashMap.put((char) 1637, '5');
        hashMap.put((char) 1638, '6');
        hashMap.put((char) 1639, '7');
        hashMap.put((char) 1640, '8');
        hashMap.put((char) 1641, '9');
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (hashMap.containsKey(Character.valueOf(charAt))) {
                sb.append((char) ((Character) hashMap.get(Character.valueOf(charAt))).charValue());
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    /**
     * Gives an empty string when there is no context or no resources, or when the id is unknown.
     * An unknown id is also reported as a passport error.
     */
    public static String getStringResource(@StringRes int i) {
        String str = "";
        Context context = SecurityHelper.getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                try {
                    str = resources.getString(i);
                } catch (Throwable unused) {
                    PushMiscUtils.reportPassportError("string.xml中无该resId");
                }
            }
        }
        return str;
    }

    public static String getLocalizedString(String str) {
        return getI18nStringWithArgs(str, null);
    }

    public static String getLocalizedStringWithEmail(String str, String str2) {
        // The value fills a {email} placeholder in the fallback text and is also passed as the
        // email parameter to the I18n client.
        HashMap hashMap = new HashMap();
        hashMap.put("email", str2);
        return getI18nStringWithArgs(str, hashMap);
    }

    public static String getI18nStringWithArgs(String str, HashMap hashMap) {
        String result;
        try {
            I18nParams params = new I18nParams();
            if (hashMap != null) {
                params.params.putAll(hashMap);
            }
            result = I18nFacade.getClient("4", "").getFormattedText(str, params);
        } catch (Exception e) {
            PushMiscUtils.reportPassportThrowable(e);
            result = null;
        }
        // A result equal to the key is treated as missing, so an untranslated key falls through to
        // the resource lookup.
        if (!TextUtils.isEmpty(result) && !TextUtils.equals(result, str)) {
            return result;
        }
        // Fall back to the bundled Android string resource of the same name
        Context context = SecurityHelper.getContext();
        // getIdentifier yields 0 for an unknown name, and a null context gives -1. Both end in
        // getStringResource's empty-string path.
        String text = getStringResource(context != null ? context.getResources().getIdentifier(str, "string", context.getPackageName()) : -1);
        if (hashMap != null && !hashMap.isEmpty() && !TextUtils.isEmpty(text)) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                // Each {key} is replaced by the value's string form. For example, the map
                // {email=x} turns "Sent to {email}" into "Sent to x", and a null value becomes
                // "null".
                text = text.replace(new StringBuilder("{").append((String) entry.getKey()).append("}").toString(),
                        String.valueOf(entry.getValue()));
            }
        }
        return text;
    }
}
