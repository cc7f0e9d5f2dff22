package com.sankuai.meituan.mapfoundation.starship;

public interface StarShipExecutor {
    Object execute(com.sankuai.meituan.mapfoundation.starship.CallExchange p0);

    Object recordFlow(long p0, long p1, String p2);
}
