/*
 * Empty class; MadsInitializer passes an instance to the client builder's setConfig.
 */
package com.sankuai.sailor.ad.mads;

public final class NoOpHandler {}
