/*
 * One extra parameter of a group; c.f reads only paramValue.
 */
package com.sankuai.meituan.abtestv2.mode;

public class ABTestStrategyExtraBean {
    public int paramType;
    public Object paramValue;
}
