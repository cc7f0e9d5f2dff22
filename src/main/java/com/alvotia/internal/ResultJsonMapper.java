/*
 * Serializes a ResultData into a JSONObject. A boolean entry is added only when flag is non-null,
 * and a nested page object only when page is non-null. The two top-level keys are decrypted at
 * class load from embedded 32-byte arrays, as in the other key-string classes, while the nested
 * keys come from PageBatchKeys and PageItemKeys. Any exception, including JSONException, leaves
 * through rethrow unwrapped.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultJsonMapper {

    public static final JSONObject toJson(ResultData data) {
        try {
            String keyName;
            String key;
            JSONObject json = new JSONObject();
            // Example: with flag and page both null the result is {}; with flag true and page null
            // the result has one entry, under BOOLEAN_KEY.
            Boolean flag = data.flag;
            boolean flagValue;
            if (flag != null) {
                key = BOOLEAN_KEY;
                flagValue = flag.booleanValue();
                json.put(key, flagValue);
            }

            PageBatch page = data.page;
            if (page != null) {
                key = OBJECT_KEY;
                keyName = PageBatchKeys.ITEMS_KEY;
                JSONObject inner = new JSONObject();
                JSONArray itemsArray = new JSONArray();
                // Each PageItem becomes an object holding its name and value, appended in
                // iteration order. An empty items list still writes an empty array.
                for (PageItem o : page.items){
                    keyName = PageItemKeys.NAME_KEY;

                    JSONObject item = new JSONObject();
                    item.put(PageItemKeys.NAME_KEY, o.name);
                    item.put(PageItemKeys.VALUE_KEY, o.value);

                    itemsArray.put(item);
                }

                inner.put(PageBatchKeys.ITEMS_KEY, itemsArray);
                // Index, size and hasMore are written after the items array, so the nested object
                // carries all four fields whenever page is non-null.
                inner.put(PageBatchKeys.PAGE_INDEX_KEY, page.pageIndex);
                inner.put(PageBatchKeys.PAGE_SIZE_KEY, page.pageSize);
                inner.put(PageBatchKeys.HAS_MORE_KEY, page.hasMore);

                json.put(key, inner);
            }

            return json;
        } catch (Throwable throwable) {
            // The Throwable is not wrapped, so callers see its original type even when it is a
            // checked JSONException. rethrow never returns, and the throw statement only lets this
            // method end without a return value.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final String BOOLEAN_KEY;
    public static final String OBJECT_KEY;

    static {
        byte GENERATION_CODE[] = new byte[]{-34, 75, -107, 36, -71, 115, 102, -69, 111, -48, -38, -111, 102, 91, -71, -124, 23, -12, -114, -48, 85, -104, -97, 35, -75, -64, 18, -121, -125, 43, -82, -115};
        KeyMaterial config = KeyProvider.getKey();
        byte[] iv = l.u(0, 16, GENERATION_CODE);
        byte[] encrypted = l.u(16, 32, GENERATION_CODE);
        // A failure here aborts class initialization, and any later use of the mapper fails with
        // ExceptionInInitializerError or NoClassDefFoundError.
        byte[] secondaryKey = new AesCipher(config.keyBytes, iv, null).decrypt(encrypted);
        config.clear();
        Charset charset = c.a;
        BOOLEAN_KEY = w.a0(new String(secondaryKey, charset)).toString();

        byte GENERATION_CODE2[] = new byte[]{85, -42, -101, -115, 32, 125, 62, -31, 18, -16, -28, 80, 36, 97, 10, -14, -72, -17, 0, 104, 45, 3, 24, 51, -61, -128, 114, -62, -22, 77, 120, -24};
        KeyMaterial config2 = KeyProvider.getKey();
        byte[] iv2 = l.u(0, 16, GENERATION_CODE2);
        byte[] encrypted2 = l.u(16, 32, GENERATION_CODE2);

        byte[] secondaryKey2 = new AesCipher(config2.keyBytes, iv2, null).decrypt(encrypted2);
        // OBJECT_KEY comes from o0.a given the second key material, the plaintext and the charset,
        // whereas BOOLEAN_KEY is decoded inline and passed through w.a0.
        OBJECT_KEY = o0.a(config2, secondaryKey2, charset);
    }

}
