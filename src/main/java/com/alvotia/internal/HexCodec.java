package com.alvotia.internal;

import java.util.ArrayList;

import kotlin.collections.p;
import kotlin.text.b;

public final class HexCodec {

    /**
     * Odd lengths are rejected before any parsing. Each parsed value is cast to byte, so "ff"
     * (255) becomes -1.
     */
    public static final byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalStateException("Must have an even length");
        }
        ArrayList pairs = kotlin.text.x.e0(hex);
        ArrayList result = new ArrayList<>(p.u(pairs, 10));
        for (String pair : (ArrayList<String>) pairs) {
            b.a(16);
            result.add(Byte.valueOf((byte) Integer.parseInt(pair, 16)));
        }
        return kotlin.collections.v.B0(result);
    }
}
