/*
 * Lyra subclass whose clone falls back to null and whose equals never returns true.
 */
package com.obdarel.sdk.pri_mini;

public final class Bullace extends Lyra {

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * A null argument or a non-Bullace argument makes the cast or getClass throw before any
     * comparison.
     */
    @Override
    public final boolean equals(Object obj) {
        ((Bullace) obj).getClass();
        Integer one = 1;
        // intEquals(1, 0) is false, so the short-circuit chain below yields false.
        boolean same = Equality.intEquals(1, 0);
        return same && same && same && same && one.equals(null) && one.equals(null) && one.equals(null) && same
                && one.equals(null) && one.equals(null);
    }
}
