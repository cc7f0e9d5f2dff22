package com.alvotia.internal;

import androidx.camera.camera2.internal.s0;
import androidx.camera.core.processing.util.b;

/**
 * Schema for the cache table. All table and column names come from lazily resolved strings, so the
 * SQL text is known only at run time.
 */
public final class CacheTableSchema implements TableSchema {
    public static final CacheTableSchema INSTANCE;
    public static final String firstColumn;

    @Override
    public final String getDropTableSql() {
        StringBuilder sb = new StringBuilder("DROP TABLE IF EXISTS ");
        sb.append(tableName);
        return sb.toString();
    }

    public static final String tableName;

    @Override
    public final String getFlagColumn() {
        return intColumn;
    }

    public static final String secondColumn;
    public static final String intColumn;

    @Override
    public final String getKeyColumn() {
        return firstColumn;
    }

    static {
        // INSTANCE is created before the names are assigned. It holds no state of its own, and its
        // getters read the static names when they are called.
        INSTANCE = new CacheTableSchema();
        tableName = ((String)LazyStrings.cacheTableName.getValue());
        secondColumn = ((String)LazyStrings.cacheSecondColumn.getValue());
        intColumn = ((String)LazyStrings.cacheIntColumn.getValue());
        firstColumn = ((String)LazyStrings.cacheFirstColumn.getValue());
    }

    @Override
    public final String getCreateTableSql() {
        // Creates an integer primary key _id, the key and second columns as TEXT, and the flag
        // column as INTEGER. IF NOT EXISTS makes repeated creation harmless, as IF EXISTS does for
        // dropping.
        return b.c(s0.b("CREATE TABLE IF NOT EXISTS ", tableName, " (_id INTEGER PRIMARY KEY,", firstColumn, " TEXT,"), secondColumn, " TEXT,", intColumn, " INTEGER)");
    }

    @Override
    public final String getTableName() {
        return tableName;
    }
}
