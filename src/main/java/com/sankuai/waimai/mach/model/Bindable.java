package com.sankuai.waimai.mach.model;

import com.sankuai.waimai.mach.TemplateNode;

/**
 * A node that takes its attributes from the template node it was built for.
 */
public interface Bindable {
    void onBind(TemplateNode templateNode);
}
