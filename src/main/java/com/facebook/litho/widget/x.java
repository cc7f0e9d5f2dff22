package com.facebook.litho.widget;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.l0;
import com.facebook.litho.t1;
import com.sankuai.litho.VerticalScrollerPagerForLitho;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a vertical pager component, in order. The component measures with a(), hands the
 * pages to its mounted pager with b() and takes them back with c(). Built by {@link a_2}.
 */
public final class x {
    private final List<com.facebook.litho.i> pages;

    x(List<com.facebook.litho.i> pages) {
        this.pages = pages;
    }

    /** The pager takes the size its specs give it. */
    public final void a(t1 size, int widthSpec, int heightSpec, l0 pageEventHandler) {
        size.a = SizeSpec.b(widthSpec);
        size.b = SizeSpec.b(heightSpec);
    }

    /** Replaces the pager's pages with these and shows them. */
    public final void b(VerticalScrollerPagerForLitho pager) {
        pager.clearPendingChildren();
        for (com.facebook.litho.i page : pages) {
            pager.addChildComponent(page);
        }
        pager.syncChildViews();
    }

    /** Takes the pages off the pager. */
    public final void c(VerticalScrollerPagerForLitho pager) {
        pager.clearPendingChildren();
    }

    public static final class a_2 {
        private final ArrayList<com.facebook.litho.i> pages = new ArrayList<>();

        /** Appends a page. */
        public final a_2 a(com.facebook.litho.i page) {
            pages.add(page);
            return this;
        }

        public final x b(ComponentContext context) {
            return new x(new ArrayList<>(pages));
        }
    }
}
