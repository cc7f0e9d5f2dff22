package com.dianping.codelog;

/**
 * Short-named step of codelog that the map foundation's MapStatistics.log hands a line to.
 */
public final class c {
    private c() {
    }

    /**
     * No file shows at which level or under which tag codelog writes the line, so this throws.
     */
    public static void b(Class cls, String className, String message) {
        throw new IllegalStateException("codelog.c.b: no file shows how the map's log line is written");
    }
}
