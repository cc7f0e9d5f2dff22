package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.List;

/**
 * One header: a name and its value.
 */
public final class r extends NameValuePair {

    public r(String name, String value) {
        super(name, value);
    }

    public String a() {
        return getName();
    }

    public String b() {
        return getValue();
    }

    /** The given pairs as headers, in order; a null list gives an empty one. */
    public static List<r> of(List<? extends NameValuePair> pairs) {
        List<r> list = new ArrayList<>();
        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                list.add(pair instanceof r ? (r) pair : new r(pair.getName(), pair.getValue()));
            }
        }
        return list;
    }
}
