/*
 * Provides two script-callable text utilities: Base64 encoding of a string and measuring the pixel
 * width of text. Parameters arrive as the annotated nested param classes. Replies go through the
 * AbstractApi helpers replyString and replyInteger. getTextWidth also answers errors and the
 * zero-size case directly through the callback.
 */
package com.sankuai.sailor.ksi.runtime.bridge.basics;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;
import com.sankuai.sailor.ksi.runtime.bridge.AbstractApi;

import java.util.HashMap;

public class TextApi extends AbstractApi {

    @KsiApiMethod(name = "encryptionBase64Text", request = CryptoBase64Param.class, response = AbstractApi.KSICommonStringResult.class, scope = "ksi.default")
    public void encryptionBase64Text(TextApi.CryptoBase64Param param, KsiApiContext callback) {
        // getBytes uses the platform default charset. Base64.DEFAULT wraps long output and appends
        // a newline, so "hi" gives "aGk=\n".
        String result = Base64.encodeToString(param.text.getBytes(), Base64.DEFAULT);
        replyString(callback, result);
    }

    @KsiApiMethod(name = "getTextWidth", request = GetTextWidthParam.class, response = HashMap.class, scope = "ksi.default")
    public void getTextWidth(TextApi.GetTextWidthParam param, KsiApiContext callback) {
        if (param == null) {
            callback.onError("params is empty", KsiErrors.getCode(29999));
            return;
        }
        if (TextUtils.isEmpty(param.text)) {
            callback.onError("text is empty", KsiErrors.getCode(29999));
            return;
        }

        // A Number is truncated, so 14.7 becomes 14, and a string must parse as an int. "14.5" or
        // a missing value leaves fontSize at 0.
        int fontSize = 0;
        Object fontSizeObj = param.fontSize;
        if (fontSizeObj instanceof Number) {
            fontSize = ((Number) fontSizeObj).intValue();
        } else if (fontSizeObj != null) {
            try {
                fontSize = Integer.parseInt(fontSizeObj.toString());
            } catch (NumberFormatException e) {
                fontSize = 0;
            }
        }

        // Parsed the same way as fontSize. Only a value of exactly 1 selects bold.
        int bold = 0;
        Object boldObj = param.bold;
        if (boldObj instanceof Number) {
            bold = ((Number) boldObj).intValue();
        } else if (boldObj != null) {
            try {
                bold = Integer.parseInt(boldObj.toString());
            } catch (NumberFormatException e) {
                bold = 0;
            }
        }

        int size = fontSize;
        // A zero size (missing, unparsable or explicit) answers 0 through onSuccess without
        // measuring. Negative sizes are passed on to Paint.
        if (size == 0) {
            callback.onSuccess(0);
            return;
        }

        String text = param.text;
        String fontFamily = param.fontFamily;
        int measuredWidth = 0;
        if (!TextUtils.isEmpty(text)) {
            Paint paint = new Paint();
            paint.setTextSize(size);
            if (TextUtils.isEmpty(fontFamily)) {
                paint.setTypeface(bold == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else {
                // When a font family is given, the bold flag is ignored.
                paint.setTypeface(TypefaceUtil.getTypeface(fontFamily));
            }
            Rect rect = new Rect();
            // getTextBounds gives the tight bounding box of the glyphs, so the width can differ
            // from the advance width that measureText reports, for example with trailing spaces.
            paint.getTextBounds(text, 0, text.length(), rect);
            measuredWidth = rect.width();
        }
        replyInteger(callback, measuredWidth);
    }

    @KsiSupport
    public static class CryptoBase64Param {
        @KsiParamChecker(required = true)
        public String text;
    }

    @KsiSupport
    public static class GetTextWidthParam {
        @KsiParamChecker(required = true)
        public String text;

        @KsiParamChecker(required = true)
        public Object fontSize;

        public Object bold;

        public String fontFamily;
    }

}
