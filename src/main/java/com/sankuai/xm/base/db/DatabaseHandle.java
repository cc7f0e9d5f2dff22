package com.sankuai.xm.base.db;

/**
 * An open database file of the IM SDK.
 */
public interface DatabaseHandle {
    String getPath();

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    /**
     * Closes the file.
     */
    void release();
}
