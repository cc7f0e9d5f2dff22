/*
 * Turns AlitaLog entries into JSON lines written through Logan; reportLog also sends each entry to
 * Sniffer. Both happen only when AlitaBizConfigUtil.isSwitchOn(5) returns true. Both methods wrap
 * the work in a Runnable and hand it to the shared SerialExecutor, so the JSON is built and
 * written off the caller's thread, in the order entries were submitted. SerialExecutor keeps a
 * queue plus one active task, and each finished task, even one that throws, starts the next.
 */
package com.sankuai.waimai.alita.core.utils;

import androidx.annotation.NonNull;

import com.dianping.networklog.Logan;
import com.meituan.android.common.sniffer.Sniffer;
import com.sankuai.waimai.alita.core.config.AlitaBizConfigUtil;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/** 日志工具 */
public final class AlitaLogUtil {
  /**
   * Shared by writeLog and reportLog, so entries from both keep one submission order.
   */
  public static final SerialExecutor executor = new SerialExecutor();

  /**
   * Tag array passed with every Logan write.
   */
  public static final String[] logTags = {"Alita"};

  /**
   * 打印日志
   *
   * @param log 日志内容
   */
  public static void writeLog(@NonNull final AlitaLog log) {
    // 是否打开日志开关
    boolean isAlitaDebug = AlitaBizConfigUtil.isSwitchOn(5);
    // The switch is read at call time, so an entry submitted while it is off is dropped, not
    // queued for later.
    if (isAlitaDebug) {
      Runnable logTask =
          new Runnable() {
            @Override
            public void run() {
              JSONObject logJsonObject = new JSONObject();
              // Any failure in a put or the write is swallowed; the entry is lost but the queue
              // still moves on through SerialExecutor's finally.
              try {
                logJsonObject.put("module", log.module);
                logJsonObject.put("level", log.level.toString());
                logJsonObject.put("biz", log.biz);
                logJsonObject.put("type", log.type);
                logJsonObject.put("details", log.getDetails());
                Logan.w(logJsonObject.toString(), 3, logTags);
              } catch (Exception ignored) {
              }
            }
          };

      executor.execute(logTask);
    }
  }

  /**
   * 上传日志
   *
   * @param log 日志内容
   */
  public static void reportLog(@NonNull final AlitaLog log) {
    // 是否打开日志开关
    boolean isAlitaDebug = AlitaBizConfigUtil.isSwitchOn(5);
    if (isAlitaDebug) {
      Runnable logTask =
          new Runnable() {
            @Override
            public void run() {
              JSONObject logJsonObject = new JSONObject();
              try {
                logJsonObject.put("module", log.module);
                logJsonObject.put("level", log.level.toString());
                logJsonObject.put("biz", log.biz);
                logJsonObject.put("type", log.type);
                logJsonObject.put("details", log.getDetails());
                Logan.w(logJsonObject.toString(), 3, logTags);
              } catch (Exception ignored) {
              }

              // 也上报sniffer日志
              Sniffer.smell(
                  log.biz, log.module, log.type, log.biz, log.getDetails().toString(), 1L, new HashMap());
            }
          };

      executor.execute(logTask);
    }
  }

  /** 按提交顺序逐个执行任务 */
  public static final class SerialExecutor implements Executor {
    /**
     * Pending wrapped tasks in FIFO order, guarded by this executor's monitor through the
     * synchronized methods.
     */
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /**
     * Task currently handed off, or null when idle; while it is non-null, execute only enqueues.
     */
    public Runnable active;

    @Override
    public synchronized void execute(@NonNull final Runnable task) {
      if (task == null) {
        return;
      }

      // The wrapper's finally calls scheduleNext, so the next queued task starts once this one
      // ends, whether it returns or throws.
      queue.offer(
          new Runnable() {
            @Override
            public void run() {
              try {
                task.run();
              } finally {
                scheduleNext();
              }
            }

            @NonNull
            @Override
            public String toString() {
              // Delegates so the wrapper prints as the submitted task.
              return task.toString();
            }
          });
      // Starts the chain only when idle; otherwise the running task's finally picks this one up.
      if (active == null) {
        scheduleNext();
      }
    }

    public synchronized void scheduleNext() {
      // Polls the next task into active; an empty queue leaves active null, which lets the next
      // execute restart the chain. Example: three tasks submitted at once run one after another,
      // each started from the previous one's finally.
      if ((active = queue.poll()) != null) {
        com.sankuai.android.jarvis.c.u().execute(active);
      }
    }
  }
}
