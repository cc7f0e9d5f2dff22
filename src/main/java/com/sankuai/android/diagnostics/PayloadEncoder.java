package com.sankuai.android.diagnostics;

/** A payload codec by the name the diagnostics page implements. */
public interface PayloadEncoder extends PayloadCodec {
}
