/*
 * Script-facing text helpers: one returns the Base64 encoding of a string, and the other measures
 * the pixel width of a text at a given font size and typeface. Both reply through the AbstractApi
 * helpers replyString and replyInteger, except that a zero font size is answered directly with
 * onSuccess(0).
 */
package com.sankuai.sailor.ksi.api.common;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Base64;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiParamChecker;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;

public class TextApi extends AbstractApi {
    /**
     * Base64 编码文本
     */
    @KsiApiMethod(name = "encryptionBase64Text", scope = "ksi.default", request = CryptoBase64Param.class, response = KSICommonStringResult.class)
    public void encryptionBase64Text(CryptoBase64Param param, KsiApiContext callback) {
        // The bytes come from the platform default charset, and Base64.DEFAULT wraps its output,
        // so the result may contain newlines.
        String encodeResult = Base64.encodeToString(param.text.getBytes(), Base64.DEFAULT);
        replyString(callback, encodeResult);
    }

    @KsiApiMethod(name = "getTextWidth", scope = "ksi.default", request = GetTextWidthParam.class, response = HashMap.class)
    public void getTextWidth(GetTextWidthParam param, KsiApiContext callback) {
        if (param == null) {
            callback.onError("params is empty", KsiErrorCode.ofKind2(29999));
            return ;
        }
        if (TextUtils.isEmpty(param.text)) {
            callback.onError("text is empty", KsiErrorCode.ofKind2(29999));
            return ;
        }
        // fontSize accepts a number, truncated so that 14.7 becomes 14, or an integer string; a
        // string such as "14.7", or anything else that cannot be parsed, leaves it at 0.
        int fontSize = 0;
        try {
            if (param.fontSize instanceof Number) {
                fontSize = ((Number) param.fontSize).intValue();
            } else if (param.fontSize != null) {
                fontSize = Integer.parseInt(param.fontSize.toString());
            }
        } catch (NumberFormatException e) {
            // 防止类型不符合的场景下抛出异常
        }
        // bold is parsed the same way, and only the value 1 selects the bold default typeface.
        int isBold = 0;
        try {
            if (param.bold instanceof Number) {
                isBold = ((Number) param.bold).intValue();
            } else if (param.bold != null) {
                isBold = Integer.parseInt(param.bold.toString());
            }
        } catch (NumberFormatException e) {
            // 防止类型不符合的场景下抛出异常
        }
        // A zero size, including one that could not be parsed, returns width 0 without measuring.
        if (fontSize == 0) {
            callback.onSuccess(0);
            return ;
        }
        String text = param.text;
        String fontName = param.fontFamily;
        // 获取字符串宽度
        int width = 0;
        if(!TextUtils.isEmpty(text)){
            Paint paint = new Paint();
            paint.setTextSize(fontSize);
            if (TextUtils.isEmpty(fontName)) {
                paint.setTypeface(isBold == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else {
                // When a font family is given, bold is ignored and the typeface comes from
                // TypefaceUtil alone.
                paint.setTypeface(TypefaceUtil.getTypeface(fontName));
            }
            Rect rect = new Rect();
            //获取字符串text的宽高
            paint.getTextBounds(text,0,text.length(),rect);
            // The width is that of the glyphs' bounding box from getTextBounds, not the text's
            // advance width.
            width = rect.width();
        }
        replyInteger(callback, width);
    }

    @KsiSupport
    public static class CryptoBase64Param {
        @KsiParamChecker(required = true)
        public String text;
    }

    @KsiSupport
    public static class GetTextWidthParam {
        @KsiParamChecker(required = true) public Object fontSize;
        public Object bold;
        public String fontFamily;
        @KsiParamChecker(required = true) public String text;
    }
}
