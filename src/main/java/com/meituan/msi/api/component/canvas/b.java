package com.meituan.msi.api.component.canvas;

/**
 * The page that web page observers hear from: it carries the page's framework context, which
 * observers read back through b().
 */
public final class b {
    public final Object a;

    public b(Object context) {
        this.a = context;
    }

    public final Object b() {
        return this.a;
    }
}
