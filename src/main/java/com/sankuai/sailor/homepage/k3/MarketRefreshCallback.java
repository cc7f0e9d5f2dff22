package com.sankuai.sailor.homepage.k3;

/**
 * Run once a market part refresh has been applied to the list (not after an error).
 */
public interface MarketRefreshCallback extends Runnable {
}
