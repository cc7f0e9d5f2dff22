package com.sankuai.xm.base.db;

public class DBCorruptException extends RuntimeException {

    public DBCorruptException() {
    }

    public DBCorruptException(String message) {
        super(message);
    }

    public DBCorruptException(String message, Throwable cause) {
        super(message, cause);
    }

    public DBCorruptException(Throwable cause) {
        super(cause);
    }
}
