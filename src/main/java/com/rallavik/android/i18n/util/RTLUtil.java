/*
 * Text direction helpers. They check whether text reads right-to-left, and wrap text in Unicode
 * direction marks so it displays correctly among text in the app locale's direction. They also
 * classify the paragraph direction of text with ICU Bidi and count characters that are not
 * formatting marks. The wrap methods build a BidiFormatter on each call from the current app
 * locale's RTL flag. The shared formatter uses the device default locale and only estimates
 * direction.
 */
package com.rallavik.android.i18n.util;

import android.view.View;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;

import com.ibm.icu.text.Bidi;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.locale.AppLocaleHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public final class RTLUtil {
    public static final BidiFormatter formatter = BidiFormatter.getInstance();

    @Retention(RetentionPolicy.SOURCE)
    public @interface RTLTypeScope {
    }

    /*文本方向判断与包裹*/
    public static boolean isRtl(String str) {
        return formatter.isRtl(str);
    }

    /* 按LTR方向包裹文本 */
    public static String wrapLtr(String str) {
        // The app locale sets the surrounding context, which decides where the directional marks
        // are placed around the wrapped text.
        return BidiFormatter.getInstance(AppLocaleHelper.isRtlLocale(MLocale.getCurrentLocale().getLocale().toLocale())).
                unicodeWrap(str, TextDirectionHeuristicsCompat.LTR);
    }

    /* 按RTL方向包裹文本 */
    public static String wrapRtl(String str) {
        return BidiFormatter.getInstance(AppLocaleHelper.isRtlLocale(MLocale.getCurrentLocale().getLocale().toLocale())).
                unicodeWrap(str, TextDirectionHeuristicsCompat.RTL);
    }

    /*根据文本内容自动判断方向*/
    public static String wrapByDirection(String str) {
        boolean isRtl = AppLocaleHelper.isRtlLocale(MLocale.getCurrentLocale().getLocale().toLocale());
        // The wrapping direction is estimated from the text's content, while the context still
        // comes from the app locale.
        if (formatter.isRtl(str)) {
            return BidiFormatter.getInstance(isRtl).unicodeWrap(str, TextDirectionHeuristicsCompat.RTL);
        } else {
            return BidiFormatter.getInstance(isRtl).unicodeWrap(str, TextDirectionHeuristicsCompat.LTR);
        }
    }


    /*文本方向判断*/
    public static @RTLTypeScope
    int getTextDirection(String text) {
        // The default locale picks the paragraph direction that Bidi assumes when the text has no
        // strongly directional characters.
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        Bidi bidi = new Bidi(text, isRtl ? Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT : Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        byte direction = bidi.getDirection();
        switch (direction) {
            case Bidi.DIRECTION_LEFT_TO_RIGHT:
                // 0 means left-to-right, 1 right-to-left and 2 mixed. Any other direction returns
                // 3.
                return 0;
            case Bidi.DIRECTION_RIGHT_TO_LEFT:
                return 1;
            case Bidi.MIXED:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Counts the number of significant (non-format) characters in a string.
     */
    public static int countSignificantChars(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); ++i) {
            int type = Character.getType(str.charAt(i));
            boolean isSignificant = (type != Character.FORMAT);
            if (isSignificant) {
                length++;
            }
        }
        return length;
    }
}
