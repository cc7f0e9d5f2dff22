/*
 * Checks text width measurement and base64 encoding through TextApi. Native graphics mode lets
 * measurement use real font metrics, so widths are nonzero and grow with size. The width helper
 * sends a fixed string with a given size and bold flag, and it accepts the result under
 * data.result or as data itself.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextApiTest {

    private final TextApi text = new TextApi();
    private final MsiCall calls = new MsiCall();

    /**
     * fontSize is an Object, so the same helper can pass an int, a numeric string or a double and
     * compare how each is taken.
     */
    private int width(Object fontSize, int bold) {
        TextApi.GetTextWidthParam param = new TextApi.GetTextWidthParam();
        param.text = "Order now";
        param.fontSize = fontSize;
        param.bold = bold;
        text.getTextWidth(param, new KsiApiContext(null, new ApiRequest<>(), calls));
        // Either reply shape is read: an object holding result, or a bare number under data.
        return calls.reply.get("data").isJsonObject()
                ? calls.reply.getAsJsonObject("data").get("result").getAsInt() : calls.reply.get("data").getAsInt();
    }

    @Test
    public void textWidthGrowsWithSizeAndBoldnessAndABadSizeMeasuresNothing() {
        int small = width(14, 0);
        assertTrue(small > 0);
        // The size "28" passed as text is still expected to measure wider than 14.
        assertTrue(width("28", 0) > small);
        // 14.7 with bold set is expected to be wider than plain 14.
        assertTrue(width(14.7, 1) > small);
        // The decimal string "14.5" is expected to measure 0, unlike the double 14.7 above.
        assertEquals(0, width("14.5", 0));
    }

    @Test
    public void base64EncodesTheUtf8Text() {
        TextApi.CryptoBase64Param param = new TextApi.CryptoBase64Param();
        param.text = "hé";
        text.encryptionBase64Text(param, new KsiApiContext(null, new ApiRequest<>(), calls));
        // The input has a non-ASCII character, so the expected value depends on UTF-8 encoding;
        // the trailing newline must match exactly.
        assertEquals("aMOp\n", calls.reply.getAsJsonObject("data").get("result").getAsString());
    }
}
