package com.daltavo.map.callout;

import android.widget.FrameLayout;

import com.daltavo.map.MPMapManager;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

/**
 * The callout of a marker ("map-callout"): its view is what the map shows as the marker's info
 * window, so it is kept under the marker component's hash; a tap on it comes back as the page's
 * "calloutPress".
 */
public class MPMapCalloutComponent extends MPComponent<FrameLayout> {
    private int parentHash;

    public MPMapCalloutComponent(MPContext context) {
        super(context);
    }

    @Override
    public FrameLayout createView() {
        return new FrameLayout(mMachContext.getContext());
    }

    public void setParentHash(int hash) {
        parentHash = hash;
        MPMapManager.getInstance().putCalloutView(hash, getView());
    }

    public void handleEvent(String event) {
        dispatchEvent(event, null);
    }

    @Override
    public void onDestroy() {
        MPMapManager.getInstance().removeCalloutView(parentHash);
        super.onDestroy();
    }
}
