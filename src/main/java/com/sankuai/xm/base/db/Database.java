package com.sankuai.xm.base.db;

/**
 * A database of the IM SDK that its tables live in (see SysDBDatabase).
 */
public interface Database extends DatabaseHandle {
}
