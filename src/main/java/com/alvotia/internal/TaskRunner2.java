/*
 * Runs one-off initialisation tasks gated by a migration version stored in KeyValueStore.
 * runRequired runs the required tasks and then starts a Logger2 job, but only while the stored
 * version is below 2. runPending runs the optional tasks whose own version exceeds the stored one,
 * then records version 2. The shared TASKS list fixes the order in which tasks run within each
 * group.
 */
package com.alvotia.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.o;

public final class TaskRunner2 {
  public static final String PREF_KEY = (String) LazyStrings.migrationVersionKey.getValue();

  public static final List<? extends InitializerContract> TASKS = o.n(new InitializerContract[] {
      new InitialMigrationTask(),
      new DatabaseCleanupTask(),
      new NotificationCanceller(),
      new StateMigrationTask(),
      new SdkInitializer()});

  public static final void runPending(Context context) {
    List<? extends InitializerContract> tasks = TASKS;
    ArrayList<InitializerContract> toRun = new ArrayList<>();
    for (Object element: tasks) {
      if (!((InitializerContract)element).isRequired()) toRun.add((InitializerContract)element);
    }
    for (InitializerContract task: toRun) {
      int version = task.getVersion();
      Integer count = null;
      try {
        String stored = KeyValueStore.getString(PREF_KEY);
        if (stored != null) {
          count = Integer.parseInt(stored);
        }
      } catch (Throwable ex) {
        // An unreadable stored version is discarded
        KeyValueStore.remove(PREF_KEY);
      }
      // A missing or unreadable key counts as version 0. On a fresh install every optional task of
      // version 1 or more runs; with "1" stored, only tasks of version 2 or above run.
      if (version > (count != null ? count.intValue() : 0)) {
        try {
          task.execute(context);
        } catch (Throwable ex) {
          // Task failures are ignored
        }
      }
    }
    // Version 2 is written even when a task threw, because failures are swallowed, so a failed
    // optional task is not retried on a later call.
    KeyValueStore.put(PREF_KEY, Integer.valueOf(2));
  }

  public static void runRequired(Context context) {
    Integer count;
    try {
      String stored = KeyValueStore.getString(PREF_KEY);
      if (stored != null) {
        count = Integer.parseInt(stored);
      } else {
        count = null;
      }
    } catch (Throwable ex) {
      // An unreadable stored version is discarded
      KeyValueStore.remove(PREF_KEY);
      count = null;
    }
    // Once version 2 is stored, for example after runPending has completed, both the required
    // tasks and the Logger2 job are skipped entirely.
    if (2 > (count != null ? count.intValue() : 0))  {
      List<? extends InitializerContract> tasks = TASKS;
      ArrayList<InitializerContract> toRun = new ArrayList<>();
      for (Object element: tasks) {
        if (((InitializerContract) element).isRequired()) toRun.add((InitializerContract)element);
      }
      for (InitializerContract task: toRun) {
        int version = task.getVersion();
        Integer taskCount;
        try {
          String stored = KeyValueStore.getString(PREF_KEY);
          if (stored != null) {
            taskCount = Integer.parseInt(stored);
          } else {
            taskCount = null;
          }
        } catch (Throwable ex) {
          KeyValueStore.remove(PREF_KEY);
          taskCount = null;
        }
        if (version > (taskCount != null ? taskCount.intValue() : 0)) {
          try {
        task.execute(context);
          } catch (Throwable ex) {
            // Task failures are ignored
          }
        }
      }
      // The Logger2 job starts only after every required task has been attempted.
      Logger2 logger = new Logger2(Scheduling.Mode.DEFAULT, true);
      logger.execute(new CallbackAdapter2(context));
    }
  }
}
