package com.sankuai.meituan.mtlive.core.bean;

/**
 * The live RTC horn config ("MTLive_RTC_Config"). RtcConfigListener only checks that a pushed
 * config parses; none of its fields is read yet.
 */
public class MTRtcConfig {
}
