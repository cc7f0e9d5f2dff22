package com.sankuai.waimai.machpro.component.body;

import android.content.Context;

import com.sankuai.waimai.machpro.component.view.MPViewHost;
import com.sankuai.waimai.machpro.instance.MPContext;

/**
 * The view of a page's root component. A body view made ahead of its page (MPBodyView) is bound
 * to the page's context when the page takes it.
 */
public class BodyView extends MPViewHost {
    private MPContext mMachContext;
    private BodyComponent mComponent;

    public BodyView(MPContext context) {
        super(context.getContext());
        this.mMachContext = context;
    }

    BodyView(Context context) {
        super(context);
    }

    public void attachContext(MPContext context) {
        this.mMachContext = context;
    }

    public void attachCompnent(BodyComponent component) {
        this.mComponent = component;
    }
}
