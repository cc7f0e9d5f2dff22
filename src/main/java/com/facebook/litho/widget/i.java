package com.facebook.litho.widget;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.l0;
import com.facebook.litho.t1;
import com.sankuai.litho.HorizontalScrollerIndicatorPagerForLitho;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a horizontal pager component, in order. The component measures with a(), hands the
 * pages to its mounted pager with b() and takes them back with c(). Built by {@link a_2}.
 */
public final class i {
    private final List<com.facebook.litho.i> pages;

    i(List<com.facebook.litho.i> pages) {
        this.pages = pages;
    }

    /** The pager takes the size its specs give it. */
    public final void a(t1 size, int widthSpec, int heightSpec, l0 pageEventHandler) {
        size.a = SizeSpec.b(widthSpec);
        size.b = SizeSpec.b(heightSpec);
    }

    /** Replaces the pager's pages with these and lays them out. */
    public final void b(HorizontalScrollerIndicatorPagerForLitho view) {
        view.refreshPager();
        for (com.facebook.litho.i page : pages) {
            view.setComponent(page);
        }
        view.allChildInflated();
    }

    /** Takes the pages off the pager; a null view has none. */
    public final void c(HorizontalScrollerIndicatorPagerForLitho view) {
        if (view != null) {
            view.refreshPager();
        }
    }

    public static final class a_2 {
        private final ArrayList<com.facebook.litho.i> pages = new ArrayList<>();

        /** Appends a page. */
        public final a_2 a(com.facebook.litho.i page) {
            pages.add(page);
            return this;
        }

        /** Puts a page in front of the others. */
        public final a_2 b(com.facebook.litho.i page) {
            pages.add(0, page);
            return this;
        }

        public final i c(ComponentContext context) {
            return new i(new ArrayList<>(pages));
        }
    }
}
