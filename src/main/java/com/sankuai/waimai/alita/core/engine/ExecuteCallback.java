package com.sankuai.waimai.alita.core.engine;

public interface ExecuteCallback {
}
