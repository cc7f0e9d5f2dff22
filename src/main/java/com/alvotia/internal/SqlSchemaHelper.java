/*
 * Describes a single SQLite table whose name and column names come from LazyStrings once at class
 * load, and builds the SQL to drop and create it. INSTANCE is the shared instance.
 */
package com.alvotia.internal;

import androidx.browser.trusted.h;
import androidx.camera.camera2.internal.s0;
import androidx.camera.core.processing.util.b;

public final class SqlSchemaHelper implements SchemaContract {

	public static final String TABLE_NAME = (String) LazyStrings.TABLE_NAME.getValue();
	public static final String KEY_COLUMN = (String) LazyStrings.KEY_COLUMN.getValue();
	public static final String ID_COLUMN = (String) LazyStrings.ID_COLUMN.getValue();
	public static final String VALUE_COLUMN = (String) LazyStrings.VALUE_COLUMN.getValue();

	public static final SqlSchemaHelper INSTANCE = new SqlSchemaHelper();


	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getValueColumn() {
		return VALUE_COLUMN;
	}

	@Override
	public String getIdColumn() {
		return ID_COLUMN;
	}

	@Override
	public String getDropTableSql() {
		// IF EXISTS makes the drop a no-op when the table is absent.
		return h.c("DROP TABLE IF EXISTS ", TABLE_NAME);
	}

	@Override
	public String getCreateTableSql() {
		// The pieces, in order, are an _id INTEGER PRIMARY KEY, then VALUE_COLUMN TEXT, KEY_COLUMN
		// TEXT and ID_COLUMN INTEGER. IF NOT EXISTS means running it again does nothing.
		return b.c(s0.b("CREATE TABLE IF NOT EXISTS ", TABLE_NAME, " (_id INTEGER PRIMARY KEY,", VALUE_COLUMN, " TEXT,"), KEY_COLUMN, " TEXT,", ID_COLUMN, " INTEGER)");
	}

}
