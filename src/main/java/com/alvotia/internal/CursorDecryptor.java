/*
 * Reads an encrypted string column from a Cursor and returns its decrypted text, using a key from
 * KeyProvider and an AesCipher.
 */
package com.alvotia.internal;

import android.database.Cursor;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class CursorDecryptor {
	public static final String readDecryptedString(Cursor cursor, int columnIndex) {
		String encryptedBlob = cursor.getString(columnIndex);
		byte[] ivAndEncrypted = encryptedBlob.getBytes();
		byte[] decoded = Base64Helper.convert(3, ivAndEncrypted);
		CipherKey key = KeyProvider.getKey();
		// Offsets 0 to 16 of the decoded bytes go to the IV argument, and 16 to decoded.length go
		// to decrypt.
		byte[] iv = l.u(0, 16, decoded);
		byte[] encryptedData = l.u(16, decoded.length, decoded);
		byte[] decrypted = new AesCipher(key.keyBytes, iv, null).decrypt(encryptedData);
		// The key is cleared only after decrypt has returned; if decrypt throws, clear is not
		// reached.
		key.clear();
		return w.a0(new String(decrypted, c.a)).toString();
	}
}
