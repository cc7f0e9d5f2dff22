/*
 * Converts an EventPayload's two integer lists, statuses and codes, to and from a JSON object. The
 * JSON key names are decrypted once, at class load. The static initializer runs AesCipher over two
 * 32-byte arrays with keys from KeyProvider. toJson writes statuses under firstKey and codes under
 * secondKey. fromJson reads both back in the same order and requires both keys.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IntListPairJsonCodec {
    public static final String firstKey;
    public static final String secondKey;

    static {
        // Each array is 32 bytes; its IV and ciphertext arguments come from the l.u calls with
        // bounds 0–16 and 16–32.
        byte[] encryptedFirst = {68, 86, -99, -9, -40, -29, 82, 49, 123, -128, 17, 76, -22, -91, -66, 79, 107, -41, 95, 48,
                -110, 60, -103, 14, 111, 7, -15, -80, 118, -124, -124, -94};
        CipherKey cipherKey = KeyProvider.getKey();
        byte[] iv = l.u(0, 16, encryptedFirst);
        byte[] cipherText = l.u(16, 32, encryptedFirst);
        byte[] decrypted = new AesCipher(cipherKey.bytes, iv, null).decrypt(cipherText);
        // The first key is wiped once its value is decrypted; the second value uses a separate
        // cipherKey2 fetched from KeyProvider.
        cipherKey.wipe();
        Charset charset;
        // The charset from c.a is kept in a variable so the second key's o0.a call uses the same
        // one.
        firstKey = w.a0(new String(decrypted, charset = c.a)).toString();
        byte[] encryptedSecond = {124, 41, 68, 12, -79, -16, 77, 8, -21, -99, -111, 99, -38, -99, -56, 62, -98, -116, 95,
                31, 126, -77, 40, -119, 79, 70, 33, 110, 14, 90, 26, -32};
        CipherKey cipherKey2 = KeyProvider.getKey();
        byte[] iv2 = l.u(0, 16, encryptedSecond);
        byte[] cipherText2 = l.u(16, 32, encryptedSecond);
        secondKey = o0.a(cipherKey2, new AesCipher(cipherKey2.bytes, iv2, null).decrypt(cipherText2), charset);
    }

    /**
     * Copies each list element by element into a new JSONArray, in iteration order. For example,
     * statuses [1, 2] and empty codes give {firstKey: [1, 2], secondKey: []}. Anything thrown is
     * passed on unchecked through rethrow.
     */
    public static JSONObject toJson(EventPayload pair) {
        try {
            JSONObject json = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            Iterator<Integer> it = pair.statuses.iterator();
            while (it.hasNext()) {
                jSONArray.put(((Number) it.next()).intValue());
            }
            json.put(firstKey, jSONArray);
            JSONArray jSONArray2 = new JSONArray();
            Iterator<Integer> it2 = pair.codes.iterator();
            while (it2.hasNext()) {
                jSONArray2.put(((Number) it2.next()).intValue());
            }
            json.put(secondKey, jSONArray2);
            return json;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Rebuilds the payload from new ArrayLists. An element that getInt can't coerce to int throws
     * JSONException, which escapes unchecked through rethrow.
     */
    public static EventPayload fromJson(JSONObject json) {
        try {
            String str = firstKey;
            // isNull is true both for a missing key and for an explicit JSON null, so both cases
            // raise the same IllegalArgumentException.
            if (json.isNull(str)) {
                throw new IllegalArgumentException("Non-nullable field missing in JSON.");
            }
            ArrayList<Integer> arrayList = new ArrayList<>();
            JSONArray jSONArray = json.getJSONArray(str);
            int length = jSONArray.length();
            for (int i3 = 0; i3 < length; i3++) {
                arrayList.add(Integer.valueOf(jSONArray.getInt(i3)));
            }
            String str2 = secondKey;
            if (json.isNull(str2)) {
                throw new IllegalArgumentException("Non-nullable field missing in JSON.");
            }
            ArrayList<Integer> arrayList2 = new ArrayList<>();
            JSONArray jSONArray2 = json.getJSONArray(str2);
            int length2 = jSONArray2.length();
            for (int i4 = 0; i4 < length2; i4++) {
                arrayList2.add(Integer.valueOf(jSONArray2.getInt(i4)));
            }
            return new EventPayload(arrayList, arrayList2);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast to T a no-op, so the original throwable is thrown as it
        // is, checked or not. The declared RuntimeException return is never produced; it only lets
        // callers write throw rethrow(th).
        throw (T) thrown;
    }
}
