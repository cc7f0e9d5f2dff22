package com.sankuai.xm.base.db;

/**
 * A piece of database work that a proxy runs on its database thread (BaseDBProxy.execute).
 */
public abstract class DBRunnable implements Runnable {
}
