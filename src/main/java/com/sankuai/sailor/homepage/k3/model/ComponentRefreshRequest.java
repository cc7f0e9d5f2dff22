/*
 * Request for a component refresh: the triggering event, limited to the RequestEvent values with 1
 * as the default, plus the location and a list of front component ids.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;

import java.util.List;

@Keep
public class ComponentRefreshRequest {

    @RequestEvent
    public int requestEvent = 1;
    public LocationParam location;
    public List<String> frontComponentIdList;
}
