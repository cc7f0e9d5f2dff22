package com.alvotia.internal;

/**
 * A table of the SDK's database: its name, the key and flag columns, and the SQL that creates and
 * drops it.
 */
public interface TableSchema {
    String getTableName();

    String getKeyColumn();

    String getFlagColumn();

    String getCreateTableSql();

    String getDropTableSql();
}
