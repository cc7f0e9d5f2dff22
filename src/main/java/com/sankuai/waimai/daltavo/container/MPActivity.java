package com.sankuai.waimai.daltavo.container;

/**
 * DaltaVo's page activity: MachPro's page activity under DaltaVo's name.
 */
public class MPActivity extends com.sankuai.waimai.machpro.container.MPActivity {
}
