/*
 * Lower-cases every string in a set with root-locale rules and returns the result as a new set.
 */
package com.alvotia.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.p;

public final class LowerCaseSets {
    public static final Set<String> toLowerCaseAll(Set<String> set) {
        // The list is sized to the input up front, with 10 used when the size is not known.
        ArrayList arrayList = new ArrayList(p.u(set, 10));
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            // Locale.ROOT gives the same result on every device, whatever the default locale, for
            // example regardless of Turkish dotted and dotless i rules.
            arrayList.add(it.next().toLowerCase(Locale.ROOT));
        }
        // Converting back to a set collapses values that differ only by case, so {"Abc", "ABC"}
        // becomes {"abc"}.
        return kotlin.collections.CollectionsKt.toSet(arrayList);
    }
}
