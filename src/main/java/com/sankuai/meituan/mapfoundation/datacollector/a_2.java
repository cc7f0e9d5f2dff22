package com.sankuai.meituan.mapfoundation.datacollector;

/**
 * Short-named step of the map foundation that passport's PassportUtils.initContextAndTunnel hands
 * its business id to.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * No file shows what the tunnel does with the business id, so this throws.
     */
    public static void h(int bid) {
        throw new IllegalStateException("datacollector.a_2.h: no file shows what the business id is set up for");
    }
}
