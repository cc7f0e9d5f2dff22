package com.sankuai.waimai.machpro.component.view;

import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

/**
 * A plain container component (the page's "view" element); its view is made with it.
 */
public class MPViewComponent extends MPComponent<MPViewHost> {

    public MPViewComponent(MPContext context) {
        super(context);
        mView = createView();
    }

    @Override
    public MPViewHost createView() {
        return new MPViewHost(mMachContext.getContext(), mYogaNode);
    }
}
