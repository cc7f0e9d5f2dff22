package com.sankuai.waimai.irmo.resource.api;

public interface IrmoLoadCallback {
    Object loadIrmoResource(String p0, com.sankuai.waimai.irmo.resource.api.IrmoLoadCallback p1);
}
