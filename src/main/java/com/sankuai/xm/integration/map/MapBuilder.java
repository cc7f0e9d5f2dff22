/*
 * Stores the given context next to a MapParams instance created for each builder.
 */
package com.sankuai.xm.integration.map;

import android.content.Context;

public class MapBuilder {
    private MapParams params = new MapParams();

    private Context context;

    public MapBuilder(Context context) {
        this.context = context;
    }
}
