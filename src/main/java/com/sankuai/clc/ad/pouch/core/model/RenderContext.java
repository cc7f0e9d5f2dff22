/*
 * Immutable bundle of a pouch container view, its MTFPouchModel config and the PouchModel being
 * rendered, passed as one argument.
 */
package com.sankuai.clc.ad.pouch.core.model;

import com.sankuai.clc.ad.pouch.core.view.AbsPouchBaseContainer;
import com.sankuai.clc.ad.pouch.flexbox.model.MTFPouchModel;

public final class RenderContext {
    public final AbsPouchBaseContainer view;
    public final MTFPouchModel config;
    public final PouchModel model;

    public RenderContext(AbsPouchBaseContainer adPouchMTFView, MTFPouchModel pouchConfig, PouchModel pouchModel) {
        view = adPouchMTFView;
        config = pouchConfig;
        model = pouchModel;
    }
}
