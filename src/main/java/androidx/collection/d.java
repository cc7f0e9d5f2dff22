package androidx.collection;

import com.rallavik.android.i18n.MLocale;

public final class d {
    /**
     * The current app locale as a language tag, for example "en-US".
     */
    public static String a() {
        return MLocale.getCurrentLocale().getLocale().toLanguageTag();
    }

    /**
     * The prefix followed by the value. Example: b(7, "id:") gives "id:7".
     */
    public static String b(Object value, String prefix) {
        return prefix + value;
    }
}
