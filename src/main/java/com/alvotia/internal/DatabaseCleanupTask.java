/*
 * Initializer that clears three named databases through DatabaseCleaner and then deletes each
 * legacy database file found on disk. It reports itself as not required and at version 1.
 * TaskRunner2 therefore runs it from runPending only while the stored migration version is missing
 * or below 1.
 */
package com.alvotia.internal;

import android.content.Context;

public final class DatabaseCleanupTask implements InitializerContract {
  // Loads the lazy text when the class is initialised
  static {
    String value = (String) LazyStrings.databaseCleanupText.getValue();
  }

  @Override
  public void execute(Context context) {
    DatabaseNames names = DatabaseNames.INSTANCE;
    DatabaseCleaner publicDb = new DatabaseCleaner(context, DatabaseNames.publicDatabase);
    DatabaseCleaner oraDb = new DatabaseCleaner(context, DatabaseNames.oraDatabase);
    DatabaseCleaner intDb = new DatabaseCleaner(context, DatabaseNames.intDatabase);
    publicDb.clear();
    oraDb.clear();
    intDb.clear();
    // The existence check means deleteDatabase is only called for legacy files that are actually
    // present.
    for (String dbName: names.legacyDatabaseNames()) {
      if (context.getDatabasePath(dbName).exists()) {
        context.deleteDatabase(dbName);
      }
    }
  }

  @Override
  public boolean isRequired() {
    return false;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
