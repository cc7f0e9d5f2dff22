package android.support.v4.media;

import com.meituan.android.internationalBase.neo.framework.report.type.Lx;

public final class d {
    /**
     * Joins three parts in order. Example: b("a:", "b", "c") gives "a:bc".
     */
    public static String b(String first, Object second, String third) {
        return first + second + third;
    }

    /**
     * A system-check report of the pay pages: event bid with one label, key to value.
     */
    public static Lx a(String bid, String key, String value) {
        Lx lx = Lx.create();
        lx.setBid(bid);
        lx.put(value, key);
        return lx;
    }
}
