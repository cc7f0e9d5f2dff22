/*
 * Pairs an event name with its MachMap payload; MPWorkServiceManager queues it and sends both.
 */
package com.sankuai.sailor.baseadapter.mach;

import com.sankuai.waimai.machpro.base.MachMap;

public class WorkerEvent {
    public String event;
    public MachMap machMap;

    public WorkerEvent(String event, MachMap machMap) {
        this.event = event;
        this.machMap = machMap;
    }
}
