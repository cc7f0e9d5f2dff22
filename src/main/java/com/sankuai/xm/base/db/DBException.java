package com.sankuai.xm.base.db;

/**
 * A failure of the IM SDK's database, thrown from the database's task thread.
 */
public class DBException extends RuntimeException {
    public DBException(Throwable cause) {
        super(cause);
    }

    public DBException(String message) {
        super(message);
    }
}
