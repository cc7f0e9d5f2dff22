package com.alvotia.internal;

/**
 * A table of the SDK's local database: its name, two of its columns, and the SQL that creates
 * and drops it.
 */
public interface SchemaContract {

    String getTableName();

    String getValueColumn();

    String getIdColumn();

    String getDropTableSql();

    String getCreateTableSql();
}
