package com.sankuai.xm.base.db;

import com.sankuai.xm.base.systemdb.SysDBDatabase;

/**
 * Sets up an IM database file: makes its tables when the file is new, and changes them when the
 * file was written by another version of the schema.
 */
public interface LayoutController {
    void onCreate(SysDBDatabase database);

    void onUpgrade(SysDBDatabase database, int oldVersion, int newVersion);

    void onDowngrade(SysDBDatabase database, int oldVersion, int newVersion);
}
