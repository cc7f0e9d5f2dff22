package com.sankuai.meituan.abtestv2;

/**
 * What the host adds to the A/B test client. Without one the manager keeps to its caches:
 * strategies are not fetched and manual reports are not made.
 */
public interface IAdditional {
}
