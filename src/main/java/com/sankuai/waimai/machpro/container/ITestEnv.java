package com.sankuai.waimai.machpro.container;

/**
 * A page host that the debug tools may mark with its bundle's environment tag.
 */
public interface ITestEnv {
}
