/*
 * Builds a JSON object that nests every counter from CounterData under a single key. That key name
 * is produced once when the class loads, by decrypting a stored byte table with a key from
 * KeyProvider. The key is destroyed right after decryption. Any failure there surfaces as a class
 * initialisation error on first use.
 */
package com.alvotia.internal;

import java.util.Map;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

import org.json.JSONObject;

public final class CounterJsonBuilder {
  public static final String countersKey;

  static {
    byte[] data = { -10, 3, 73, 50, 9, 103, -44, -34, -77, -38, 57, 2, -86, 46, -118, 1, -99, 83, 23, -45, 23, 108, -9, 96, -101, -73, -3, -17, 124, 98, -27, 39 };
    CipherKey key = KeyProvider.getKey();
    // The 32-byte table is split at offset 16: the range 0 to 16 supplies the nonce and the range
    // 16 to 32 supplies the cipher text.
    byte[] nonce = l.u(0, 16, data);
    byte[] cipherText = l.u(16, 32, data);
    byte[] plain = new AesGcmCipher(key.keyBytes, nonce, null).decrypt(cipherText);
    key.destroy();
    countersKey = w.a0(new String(plain, c.a)).toString();
  }

  public static JSONObject toJson(CounterData counters) {
    try {
      JSONObject json = new JSONObject();
      JSONObject countersJson = new JSONObject();
      for (Map.Entry<String, Long> entry: counters.values.entrySet()) {
        // Each Long is unboxed, so a null counter value throws NullPointerException, which the
        // catch below rethrows unchanged.
        countersJson.put(entry.getKey(), entry.getValue().longValue());
      }
      json.put(countersKey, countersJson);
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
