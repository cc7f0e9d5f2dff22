package com.sankuai.waimai.machpro.instance;

public interface InstanceLifecycleListener {
    Object addLifecycleListener(com.sankuai.waimai.machpro.instance.InstanceLifecycleListener p0);
}
