package com.dianping.nvtunnelkit.ext;

/**
 * The extension settings of a tunnel; a tunnel made by the kit itself has none.
 */
public final class ExtConfig {
}
