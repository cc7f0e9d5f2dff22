package com.sankuai.waimai.machpro.component.body;

import android.content.Context;

/**
 * A body view that a view pool makes before its page exists; the page binds it with
 * attachContext.
 */
public class MPBodyView extends BodyView {

    public MPBodyView(Context context) {
        super(context);
    }
}
