package com.alvotia.internal;

import androidx.compose.ui.text.o0;

import kotlin.collections.l;
import kotlin.text.c;
import kotlin.text.w;

public final class AesIvConstants {
	public static final String text;
	public static final String key;

	static {
		CipherKey cipherKey;

		byte[] textData = {};
		cipherKey = KeyProvider.provideKey();
		text = w.a0(new String(new AesCipher(cipherKey.material, l.u(0, 16, textData), null).decrypt(l.u(16, 32, textData)), c.a)).toString();
		cipherKey.clear();
		CipherKey keyCipherKey = KeyProvider.provideKey();
		key = o0.a(keyCipherKey, new AesCipher(keyCipherKey.material, l.u(0, 16, new byte[] {}), null).decrypt(l.u(16, 32, new byte[] {})), c.a);
	}
}
