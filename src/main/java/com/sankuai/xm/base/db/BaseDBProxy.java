package com.sankuai.xm.base.db;

import android.content.Context;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.systemdb.SysDBDatabase;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Runs one IM database's work, in order, on the database's own thread, so that tasks never
 * overlap; the transaction helpers take the handle the tasks got from getDatabase.
 */
public abstract class BaseDBProxy {
    private final ExecutorService executor;

    protected BaseDBProxy(final String name) {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "xm-db-" + name);
            }
        });
    }

    private SysDBDatabase userDatabase;
    private long userDatabaseUid;

    /**
     * The open database; null when it cannot be opened (no signed-in user yet).
     */
    public abstract Database getDatabase();

    /**
     * The user's database file (prefix + uid + ".db"), reopened when the user changes; null until a
     * user has signed in.
     */
    protected final synchronized Database openForUser(Context context, long uid, String filePrefix, int version,
            LayoutController schema) {
        if (context == null || uid <= 0) {
            return null;
        }
        if (userDatabase == null || userDatabaseUid != uid) {
            if (userDatabase != null) {
                userDatabase.release();
            }
            userDatabase = SysDBDatabase.open(context, filePrefix + uid + ".db", version, schema);
            userDatabaseUid = uid;
        }
        return userDatabase;
    }

    /**
     * Queues the task, with no one to tell of its end.
     */
    public void execute(Runnable task) {
        execute(task, null);
    }

    /**
     * Queues the task; the callback (may be null) hears that it ran, or why it failed.
     */
    public void execute(final Runnable task, final Callback<Void> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    if (callback == null) {
                        throw e;
                    }
                    callback.onFailure(-1, String.valueOf(e.getMessage()));
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Runs the task and waits for it; a failure of the task is thrown here.
     */
    public void executeAndWait(Runnable task) {
        Future<?> future = executor.submit(task);
        try {
            future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new DBException(cause);
        }
    }

    /**
     * Runs the task with no other task of this database beside it, waiting for it when wait.
     */
    public void executeExclusive(Runnable task, boolean wait) {
        if (wait) {
            executeAndWait(task);
        } else {
            execute(task, null);
        }
    }

    public static void beginTransaction(DatabaseHandle db) {
        if (db != null) {
            db.beginTransaction();
        }
    }

    public static void setTransactionSuccessful(DatabaseHandle db) {
        if (db != null) {
            db.setTransactionSuccessful();
        }
    }

    public static void endTransaction(DatabaseHandle db) {
        if (db != null) {
            db.endTransaction();
        }
    }
}
