/*
 * Request parameters for the home market section: location, front component ids, a request event
 * code, an extra value map and experiment parameters.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;

import java.util.List;
import java.util.Map;

@Keep
public class MarketParams {
    public LocationParam location;
    public String[] frontComponentIdList;
    @RequestEvent
    public int requestEvent = 1;
    public Map<String, Object> extraMap;
    public List<ExpInfo> expParams;

    @Override
    public String toString() {
        // Prints only location and requestEvent.
        return "MarketParams{" + "location=" + location + ", requestEvent=" + requestEvent + '}';
    }
}
