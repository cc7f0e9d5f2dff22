/*
 * Value type stored in the shared player cache map; it carries no state. Its equals only matches
 * an android.util.Pair whose two elements are null, and its hashCode always throws, so it cannot
 * serve as a hashed key.
 */
package com.sankuai.meituan.player.vodlibrary.manager.share;

import android.os.Build;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import java.util.Objects;

public final class PairKey<F, S> {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) obj;
        return Objects.equals(p.first, null) && Objects.equals(p.second, null);
    }

    @Override
    public final int hashCode() {
        throw new NullPointerException();
    }

    @Override
    public final String toString() {
        return "Pair{null null}";
    }
}
