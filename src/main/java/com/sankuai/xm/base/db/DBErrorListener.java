package com.sankuai.xm.base.db;

/**
 * Hears the failures of the IM SDK's database.
 */
public interface DBErrorListener {
    void onError(DBException dBException);
}
