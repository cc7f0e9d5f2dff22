package com.sankuai.waimai.alita.core.base;

public interface Filter {
}
