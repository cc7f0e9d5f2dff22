/*
 * Serialises PackageData into JSON with up to two entries: the item list as an array and the
 * extras map as a nested object. Each entry sits under a key name that is decrypted once when the
 * class loads. The list key's cipher key is destroyed after use. The map key's cipher key is
 * passed with its decrypted bytes and charset to o0.a. Either entry is omitted when its source is
 * null, so a PackageData with both fields null yields {}.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import java.nio.charset.Charset;
import java.util.Map;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListMapJsonBuilder {
  public static final String listKey;
  public static final String mapKey;

  static {
    byte[] listData = { 84, -115, -22, -26, -26, -95, 82, -40, -79, -85, -127, 105, -93, -18, 108, -104, -14, 38, -5, -64, -3, 97, 94, 123, 127, -81, -67, 95, 113, 58, -49, -120 };
    CipherKey key = KeyProvider.getKey();
    byte[] listNonce = l.u(0, 16, listData);
    byte[] listCipherText = l.u(16, 32, listData);
    byte[] listPlain = new AesGcmCipher(key.keyBytes, listNonce, null).decrypt(listCipherText);
    key.destroy();
    Charset charset;
    // The charset is captured here so that mapKey is decoded with the same character set as
    // listKey.
    listKey = w.a0(new String(listPlain, charset = c.a)).toString();
    byte[] mapData = { -14, 74, 76, -37, -85, 17, 126, 11, 96, 8, 117, -88, -47, 68, -27, 20, -65, 88, 117, 70, 50, -56, 48, 89, -35, -126, 25, 18, -49, -89, -109, 120 };
    CipherKey mapCipherKey = KeyProvider.getKey();
    byte[] mapNonce = l.u(0, 16, mapData);
    byte[] mapCipherText = l.u(16, 32, mapData);
    mapKey = o0.a(mapCipherKey, new AesGcmCipher(mapCipherKey.keyBytes, mapNonce, null).decrypt(mapCipherText), charset);
  }

  public static JSONObject toJson(PackageData data) {
    try {
      JSONObject json = new JSONObject();
      // A non-null but empty list still writes an empty array under listKey, which differs from
      // the key being absent.
      if (data.items != null) {
        JSONArray listJson = new JSONArray();
        for (String value: data.items) {
          listJson.put(value);
        }
        json.put(listKey, listJson);
      }
      // The map is checked separately, so items can be present while extras are absent, and the
      // reverse.
      if (data.extras != null) {
        JSONObject mapJson = new JSONObject();
        for (Map.Entry<String, String> entry: data.extras.entrySet()) {
          mapJson.put(entry.getKey(), entry.getValue());
        }
        json.put(mapKey, mapJson);
      }
      return json;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions such as JSONException without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
