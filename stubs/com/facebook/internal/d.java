// Stands in for the Facebook SDK's internal holder `d` (minified name), whose `a()` the OAuth
// proxy reads before it checks for the Facebook app. No Facebook SDK state exists here: null.
package com.facebook.internal;

public final class d {
    private d() {
    }

    public static Object a() {
        return null;
    }
}
