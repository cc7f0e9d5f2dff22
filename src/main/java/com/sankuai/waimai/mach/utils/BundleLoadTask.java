package com.sankuai.waimai.mach.utils;

/**
 * A load of local bundles that waits in {@link BundleLoadTaskRegistry#pendingTasks} under its
 * kind ("GundamLocalBundles") until it is run.
 */
public interface BundleLoadTask extends Runnable {
}
