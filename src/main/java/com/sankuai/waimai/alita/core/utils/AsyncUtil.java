/*
 * Moves work onto the main thread so an AsyncTask can be started there, then runs the bundle load
 * or action on BundleExecutors.executor. runAsync and loadBundleAsync run their starter directly
 * when already on the main looper. Otherwise they wrap it in a NamedRunnable, record it in
 * runnableMap under its tag and post it to mainHandler; NamedRunnable removes itself after
 * running. BundleLoadTask adds itself to asyncTaskMap in onPreExecute and removes itself in
 * onPostExecute. All changes to both maps are made while holding the AsyncUtil class lock.
 */
package com.sankuai.waimai.alita.core.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.android.jarvis.JarvisThreadPriority;
import com.sankuai.waimai.alita.bundle.BundleExecutors;
import com.sankuai.waimai.alita.bundle.BundleTask;
import com.sankuai.waimai.alita.bundle.MachBundle2;
import com.sankuai.waimai.alita.platform.AppStateTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** 异步工具 */
public final class AsyncUtil {
  /**
   * scheduleTimer schedules onto this executor.
   */
  public static final ScheduledExecutorService timerExecutor =
      com.sankuai.android.jarvis.c.n("alita_timer");

  /**
   * Maps a tag to the BundleLoadTask instances between onPreExecute and onPostExecute; a list
   * stays in the map after it empties.
   */
  @NonNull public static final java.util.HashMap<String, List<Object>> asyncTaskMap = new HashMap<>();
  /**
   * Maps a tag to posted runnables not yet finished; null is a usable key, since HashMap accepts
   * it.
   */
  @NonNull public static final java.util.HashMap<String, List<Runnable>> runnableMap = new HashMap<>();

  public static final ScheduledExecutorService highPriorityExecutor =
      com.sankuai.android.jarvis.c.o(
          "alita_hight_task", JarvisThreadPriority.PRIORITY_HIGH);

  /**
   * 移除任务
   *
   * @param runnable 任务
   * @param runnableTag 任务标识
   */
  public static synchronized void removeRunnable(Runnable runnable, String runnableTag) {
    // An unknown tag or an absent runnable is a no-op; otherwise the first equal entry is removed.
    List<Runnable> runnableList = runnableMap.get(runnableTag);
    if (runnableList != null) {
      runnableList.remove(runnable);
    }
  }

  /**
   * 添加任务
   *
   * @param runnable 任务
   * @param runnableTag 任务标识
   */
  public static synchronized void addRunnable(
      @NonNull Runnable runnable, @Nullable String runnableTag) {
    List<Runnable> runnableList = runnableMap.get(runnableTag);
    // Creates the list on first use of a tag; the same runnable added twice is listed twice.
    if (runnableList == null) {
      runnableList = new ArrayList<>();
      runnableMap.put(runnableTag, runnableList);
    }
    runnableList.add(runnable);
  }

  /**
   * 运行任务
   *
   * @param action 任务
   * @param tag 任务标识
   */
  public static <T> void runAsync(@NonNull final AsyncAction action, @Nullable final String tag) {
    // Builds and starts the BundleLoadTask, which Android requires to happen on the main thread;
    // exceptions while starting are swallowed.
    Runnable task =
        new Runnable() {
          @Override
          public void run() {
            try {
              BundleLoadTask<T> task = new BundleLoadTask<>(action, tag);
              task.execute();
            } catch (Exception e) {
            }
          }
        };
    // Already on the main looper, so it starts right away and nothing is added to runnableMap.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      try {
        task.run();
      } catch (Throwable e) {
      }
    } else {
      // From other threads, the starter is tracked under the tag until NamedRunnable removes it
      // after running.
      NamedRunnable runnable = new NamedRunnable(task, tag);
      addRunnable(runnable, tag);
      // 提交到主线程执行
      mainHandler.post(runnable);
    }
  }

  public static ScheduledExecutorService getHighPriorityExecutor() {
    return highPriorityExecutor;
  }

  /** 在后台线程执行的操作 */
  public abstract static class AsyncAction {
    /**
     * Called from doInBackground on BundleExecutors.executor; no result is returned.
     */
    public abstract void execute();
  }

  /**
   * 加载bundle
   *
   * @param holder BundleHolder
   */
  public static void loadBundleAsync(@NonNull MachBundle2 holder) {
    Runnable task = new BundleLoadRunnable(holder);
    if (Looper.myLooper() == Looper.getMainLooper()) {
      try {
        task.run();
      } catch (Throwable e) {
      }
    } else {
      NamedRunnable runnable = new NamedRunnable(task, BUNDLELOAD_RUNNABLE_TAG);
      addRunnable(runnable, BUNDLELOAD_RUNNABLE_TAG);
      mainHandler.post(runnable);
    }
  }

  /**
   * Every post in this class goes to the main looper through this handler.
   */
  @NonNull public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  private static final String BUNDLELOAD_RUNNABLE_TAG = "MachAsyncUtil";

  static final String ALITA_CHANGE_FOREGROUND_TAG = "alita_async_change_foreground";
  /**
   * Bundle加载任务
   *
   * @param <T> 结果类型
   */
  public static final class BundleLoadTask<T> extends AsyncTask<Void, Void, T> {

    @Nullable public final String tag;

    @Nullable public final MachBundle2 bundle;
    @Nullable public final AsyncAction callback;

    /**
     * Bundle mode uses the fixed tag BUNDLELOAD_RUNNABLE_TAG, the same tag loadBundleAsync gives
     * its posted runnable.
     */
    public BundleLoadTask(MachBundle2 machBundle2) {
      bundle = machBundle2;
      callback = null;
      tag = BUNDLELOAD_RUNNABLE_TAG;
    }

    /**
     * Action mode has no bundle, so onPostExecute only updates asyncTaskMap.
     */
    public BundleLoadTask(@Nullable AsyncAction callback2, @Nullable String runnableTag) {
      bundle = null;
      callback = callback2;
      tag = runnableTag;
    }

    public final void execute() {
      // Runs doInBackground on BundleExecutors.executor instead of AsyncTask's default executor;
      // Android requires this call on the main thread.
      executeOnExecutor(BundleExecutors.executor);
    }

    @Override
    public final T doInBackground(Void... voids) {
      // A bundle takes precedence, and its load() result becomes the task result; action mode
      // always yields null.
      if (bundle != null) {
        return (T) bundle.load();
      }
      else if (callback != null) {
        callback.execute();
      }
      return null;
    }

    @Override
    public final void onPostExecute(T t) {
      // Runs on the main thread and removes this task under the class lock, matching
      // onPreExecute's add.
      synchronized (AsyncUtil.class) {
        List<Object> bundleLoadTaskList = asyncTaskMap.get(tag);
        if (bundleLoadTaskList != null) {
          bundleLoadTaskList.remove(this);
        }
      }
      if (bundle != null) {
        // Errors thrown by onLoaded are swallowed.
        try {
          bundle.onLoaded(t);
        } catch (Throwable e) {
        }
      }
    }

    @Override
    public final void onPreExecute() {
      synchronized (AsyncUtil.class) {
        List<Object> bundleLoadTaskList = asyncTaskMap.get(tag);
        if (bundleLoadTaskList == null) {
          bundleLoadTaskList = new ArrayList<>();
          asyncTaskMap.put(tag, bundleLoadTaskList);
        }
        bundleLoadTaskList.add(this);
      }
    }
  }

  public abstract static class AsyncCallback<T> {}

  /**
   * Runs the task on the main thread after 3000 ms, tracked under ALITA_CHANGE_FOREGROUND_TAG
   * until ForegroundChangeRunnable removes itself.
   */
  public static void postForegroundChange(@NonNull AppStateTask task) {
    ForegroundChangeRunnable runnable = new ForegroundChangeRunnable(task);
    addRunnable(runnable, ALITA_CHANGE_FOREGROUND_TAG);
    mainHandler.postDelayed(runnable, 3000);
  }

  public static void scheduleTimer(BundleTask task, TimeUnit unit) {
    // The delay is always 15000 in the given unit: TimeUnit.MILLISECONDS gives 15 seconds,
    // TimeUnit.SECONDS about 4 hours 10 minutes.
    timerExecutor.schedule(task, 15000L, unit);
  }
}
