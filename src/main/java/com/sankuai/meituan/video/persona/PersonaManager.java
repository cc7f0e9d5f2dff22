/*
 * Runs the device persona workflow as a queue of tasks, handed out one per runNextTask call to a
 * dedicated executor. init runs once: it stores the application context, builds seven tasks in a
 * fixed order and submits the first. Each further runNextTask call submits the next task. The
 * static gates combine a ZipUtils flag with the matching PersonaConfig strategy, and initIfEnabled
 * submits a HornConfigTask whose callback checks two of the gates and calls init.
 */
package com.sankuai.meituan.video.persona;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.zip.ZipUtils;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.video.persona.task.AbTestPersonaTask;
import com.sankuai.meituan.video.persona.task.CacheLoadTask;
import com.sankuai.meituan.video.persona.task.ConfigFetchTask;
import com.sankuai.meituan.video.persona.task.DelayedFinishTask;
import com.sankuai.meituan.video.persona.task.HornConfigTask;
import com.sankuai.meituan.video.persona.task.KsConfigUploadTask;
import com.sankuai.meituan.video.persona.task.MtHwUploadTask;
import com.sankuai.meituan.video.persona.task.PersonaTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 画像功能 主流程，单例
 */
public final class PersonaManager {
  public static volatile PersonaManager instance;

  public static PersonaManager getInstance() {
    if (instance != null) {
      return instance;
    }

    synchronized (PersonaManager.class) {
      if (instance != null) {
        return instance;
      } else {
        // New instance.
        instance = new PersonaManager();
        return instance;
      }
    }
  }

  public List<PersonaTask> tasks;
  public boolean initialized;
  public ExecutorService taskExecutor;
  public Context appContext;

  /**
   * True only when both the ZipUtils flag and the cache-load strategy agree. Before
   * PersonaConfig.initLoadCache has run, the strategy is null, so this returns false.
   */
  public static boolean isPersonaSourceEnabled() {
    return ZipUtils.routerRegistered && PersonaConfig.getInstance().isLoadCacheTest();
  }

  public static boolean isFetchConfigEnabled() {
    return ZipUtils.mrnLoaded && PersonaConfig.getInstance().isFetchConfigTest();
  }

  public static boolean isLiveConfigEnabled() {
    return ZipUtils.statisticsEnabled && PersonaConfig.getInstance().isFetchLiveConfigTest();
  }

  public Context getAppContext() {
    return appContext;
  }

  /**
   * 画像功能初始化入口。
   * 针对获取device persona的场景需要使用画像的功能。
   * <p>
   * 初始化需要保证幂等性，防止多次初始化接口调用。
   *
   * @param context 请使用 Application context。
   */
  public void init(@NonNull Context context) {
    if (context == null && appContext == null) {
      return;
    }

    // The flag is set under the lock before any setup, so a second caller returns at once even
    // while the first is still building tasks. Nothing here resets it, so a later call cannot
    // retry.
    synchronized (this) {
      if (initialized) {
        return;
      } else {
        // Mark as initialized.
        initialized = true;
      }
    }

    // Initialize.
    appContext = context.getApplicationContext();
    // Tasks go to this named executor, created once for the single initialization.
    taskExecutor = JarvisExecutors.createDefaultExecutor("mtvod_persona");

    // Order matters: runNextTask removes index 0, so HornConfigTask runs first and ConfigFetchTask
    // last. The list is a PersonaTaskList because runNextTask casts it to ArrayList. init submits
    // only the first task, and the queue advances only when runNextTask is called again.
    PersonaTaskList tasks = new PersonaTaskList();
    tasks.add(new HornConfigTask(this, appContext));
    tasks.add(new CacheLoadTask(this, appContext));
    tasks.add(new DelayedFinishTask(this));
    tasks.add(new KsConfigUploadTask(this));
    tasks.add(new MtHwUploadTask(this));
    tasks.add(new AbTestPersonaTask(this));
    tasks.add(new ConfigFetchTask(this, appContext));

    // Collect.
    this.tasks = tasks;

    // 启动第一个事件即可。
    runNextTask();
  }

  /**
   * 在后台执行任务后，若缓存加载或直播配置获取开启，则初始化。
   */
  public void initIfEnabled(Context context) {
    // The check runs inside the callback given to HornConfigTask, on the parallel executor rather
    // than the caller's thread, so init happens later, if at all.
    JarvisExecutors.getParallelExecutor().execute(new HornConfigTask(context, new Runnable() {
      @Override
      public void run() {
        if (isPersonaSourceEnabled() || isLiveConfigEnabled()) {
          init(context);
        }
      }
    }));
  }

  /**
   * 取出下一个任务并提交到任务线程执行。
   */
  public void runNextTask() {
    // Reads the field once into a local. Before init the list is null and nothing runs, and an
    // empty list also does nothing. Otherwise each call removes and submits exactly one task, so
    // seven calls drain the queue.
    List<PersonaTask> taskList = tasks;
    if (taskList != null) {
      ArrayList<PersonaTask> list = (ArrayList<PersonaTask>) taskList;
      if (list.size() > 0) {
        PersonaTask task = list.remove(0);
        taskExecutor.execute(new TaskRunnable(task));
      }
    }
  }

  public interface Callback {
    void call();
  }
}
