/*
 * Marker interface with no methods; KnbHost.getModule returns modules as this type.
 */
package com.meituan.android.knb.protocol;

public interface KnbModule {}
