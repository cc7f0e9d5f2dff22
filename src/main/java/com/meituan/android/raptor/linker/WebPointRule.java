/*
 * A single matching rule: points whose name equals name are reported under category, as attachTags
 * does.
 */
package com.meituan.android.raptor.linker;

public final class WebPointRule {
    public final String category;
    public final String name;

    public WebPointRule(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public final String getCategory() {
        return category;
    }

    public final String getName() {
        return name;
    }
}
