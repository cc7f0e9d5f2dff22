package com.sankuai.waimai.alita.platform.init;

public interface JsModuleProvider {
}
