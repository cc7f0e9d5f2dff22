package com.sankuai.waimai.machpro.adapter;

public interface ABTestAdapter {
}
