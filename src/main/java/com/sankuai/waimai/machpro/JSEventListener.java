/*
 * A callback interface receiving an event name with its MachMap parameters.
 */
package com.sankuai.waimai.machpro;

import com.sankuai.waimai.machpro.base.MachMap;

public interface JSEventListener {
    void onReceiveEvent(String eventName, MachMap params);
}
