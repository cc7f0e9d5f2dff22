package android.support.v4.media;

import com.meituan.android.internationalBase.neo.framework.report.type.Lx;

public final class d {
    /**
     * Joins three parts in order. Example: b("a:", "b", "c") gives "a:bc".
     */
    public static String b(String first, Object second, String third) {
        return first + second + third;
    }

    /** A pay event of the bid that carries the value under the key; the caller adds to it and sends it. */
    public static Lx a(String bid, String key, String value) {
        Lx lx = Lx.create();
        lx.setBid(bid);
        lx.put(value, key);
        return lx;
    }
}
