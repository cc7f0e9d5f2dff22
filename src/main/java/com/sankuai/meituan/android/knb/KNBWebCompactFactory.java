package com.sankuai.meituan.android.knb;

import android.os.Bundle;

/**
 * Makes KNB web containers for pages hosted outside KNB's own activity or fragment.
 */
public final class KNBWebCompactFactory {
    private KNBWebCompactFactory() {
    }

    /**
     * A new container of the given kind; arguments are the page's start arguments, or null.
     */
    public static KNBWebCompat getKNBCompact(int type, Bundle arguments) {
        return new KNBWebCompat(type, arguments);
    }
}
