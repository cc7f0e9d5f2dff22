package com.sankuai.xm.base.db;

/**
 * The database file is damaged and has to be made anew.
 */
public class DBCorruptException extends DBException {

    public DBCorruptException(String message) {
        super(message);
    }

    public DBCorruptException(Throwable cause) {
        super(cause);
    }
}
