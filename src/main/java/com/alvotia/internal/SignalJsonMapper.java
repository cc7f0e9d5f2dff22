/*
 * Serializes a FlagListResult into JSON. Its two top-level key names are decrypted once in the
 * static initializer, and item keys come from SignalItemKeys. Null fields are left out, while each
 * item's enabled flag is always written. JSON errors are rethrown unchanged through sneakyThrow.
 */
package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SignalJsonMapper {
	public static final String SIGNALS_KEY;
	public static final String ENABLED_KEY;

	static {
		byte[] encrypted = {};
		// Each block fetches a fresh key, and both blocks run once, when the class is first
		// initialized.
		CipherKey key = KeyProvider.getKey();
		byte[] iv = l.u(0, 16, encrypted);
		byte[] data = l.u(16, 48, encrypted);
		byte[] decrypted = new AesCipher(key.keyBytes, iv, null).decrypt(data);
		key.clear();
		SIGNALS_KEY = w.a0(new String(decrypted, c.a)).toString();

		byte[] encrypted2 = {};
		CipherKey key2 = KeyProvider.getKey();
		iv = l.u(0, 16, encrypted2);
		data = l.u(16, 32, encrypted2);
		// Unlike the first block, key2 is handed to o0.a together with the decrypted bytes rather
		// than cleared here.
		AesCipher cipher = new AesCipher(key2.keyBytes, iv, null);
		decrypted = cipher.decrypt(data);
		ENABLED_KEY = o0.a(key2, decrypted, c.a);
	}

	public static JSONObject toJson(FlagListResult result) {
		try {
			JSONObject json = new JSONObject();


			// A null list leaves the key out entirely; an empty list writes an empty array.
			if (result.items != null) {
				JSONArray array = new JSONArray();
				for (FlagItem item : result.items) {
					JSONObject itemJson = new JSONObject();
					if (item.id != null) {
						itemJson.put(SignalItemKeys.ID_KEY, item.id);
					}
					if (item.name != null) {
						itemJson.put(SignalItemKeys.NAME_KEY, item.name);
					}
					if (item.type != null) {
						itemJson.put(SignalItemKeys.TYPE_KEY, item.type);
					}
					if (item.priority != null) {
						itemJson.put(SignalItemKeys.PRIORITY_KEY, item.priority.intValue());
					}
					if (item.timestamp != null) {
						itemJson.put(SignalItemKeys.TIMESTAMP_KEY, item.timestamp.longValue());
					}
					if (item.description != null) {
						itemJson.put(SignalItemKeys.DESCRIPTION_KEY, item.description);
					}
					// Put with no null check, so every item carries this key.
					itemJson.put(SignalItemKeys.ITEM_ENABLED_KEY, item.enabled);

					// Tags keep their list order in the array.
					if (item.tags != null) {
						JSONArray tags = new JSONArray();
						for (String tag : item.tags) {
							tags.put(tag);
						}
						itemJson.put(SignalItemKeys.TAGS_KEY, tags);
					}
					if (item.expireTime != null) {
						itemJson.put(SignalItemKeys.EXPIRE_TIME_KEY, item.expireTime.longValue());
					}
					array.put(itemJson);
				}
				json.put(SIGNALS_KEY, array);
			}

			if (result.enabled != null) {
				json.put(ENABLED_KEY, result.enabled.booleanValue());
			}

			return json;
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	// Rethrows the checked JSONException without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
