// Stands in for Adjust's OAID plugin (com.adjust.sdk.oaid): turns on reading the OAID.
package com.adjust.sdk.oaid;

import android.content.Context;

public final class AdjustOaid {
    static volatile boolean readOaid;

    private AdjustOaid() {
    }

    public static void readOaid(Context context) {
        readOaid = true;
    }
}
