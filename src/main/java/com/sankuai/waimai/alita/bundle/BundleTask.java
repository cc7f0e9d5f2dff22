package com.sankuai.waimai.alita.bundle;

/**
 * A bundle job that AsyncUtil's timer runs once, after a delay.
 */
public interface BundleTask extends Runnable {
}
