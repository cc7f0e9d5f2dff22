/*
 * Orders WeaverEvent objects by delegating to DelayChain.c; arguments of other types throw
 * ClassCastException.
 */
package com.meituan.android.common.weaver.impl;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;

import java.util.Comparator;

public final class WeaverEventComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return DelayChain.c((WeaverEvent) obj, (WeaverEvent) obj2);
    }
}
