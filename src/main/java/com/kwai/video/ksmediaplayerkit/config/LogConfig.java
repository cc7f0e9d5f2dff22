/*
 * Funnels log output from several player components into one app-supplied listener. init installs
 * adapters on the VOD and live log managers and on KSMediaPlayerLogger, all of which go through
 * dispatchLog. It then registers two native klog callbacks, tagged "HodorLog" and "aemonplayer",
 * which decode each byte buffer as UTF-8 and call the listener directly. The listener lives in a
 * static field that is read at every log call, so it can be set or replaced before or after init.
 * With no listener set, messages are dropped.
 */
package com.kwai.video.ksmediaplayerkit.config;

import android.util.Log;

import androidx.annotation.Keep;

import com.kwai.video.hodor.KlogObserver;
import com.kwai.video.ksmediaplayerkit.logger.KSMediaPlayerLogListener;
import com.kwai.video.ksmediaplayerkit.logger.KSMediaPlayerLogger;
import com.kwai.video.waynecommon.log.WayneLogger;
import com.kwai.video.waynelive.log.LiveLogManager;
import com.kwai.video.waynevod.log.VodLogManager;

import java.io.UnsupportedEncodingException;

public class LogConfig {
  /**
   * Shared by all adapters and both klog callbacks. Null means log output goes nowhere.
   */
  private static KSMediaPlayerLogListener logListener;

  public static void log(int priority, String tag, String msg, Throwable tr) {
    dispatchLog(priority, tag, msg, tr);
  }

  public static KSMediaPlayerLogListener getLogListener() {
    return logListener;
  }

  private static void registerLoggers() {
    // The VOD and live managers each get an identical adapter that maps the five WayneLogger
    // methods to Log priorities and passes no throwable.
    VodLogManager.setLogger(new WayneLogger() {
      @Override
      public void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
      }

      @Override
      public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
      }

      @Override
      public void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
      }

      @Override
      public void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
      }

      @Override
      public void error(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
      }
    });

    LiveLogManager.setLogger(new WayneLogger() {
      @Override
      public void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
      }

      @Override
      public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
      }

      @Override
      public void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
      }

      @Override
      public void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
      }

      @Override
      public void error(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
      }
    });

    // This callback has only debug, info and error. Its exception argument is not passed on: the
    // listener receives null instead.
    KSMediaPlayerLogger.setCallback(new KSMediaPlayerLogger.Callback() {
      @Override
      public void debug(String tag, String msg, Exception exception) {
        log(Log.DEBUG, tag, msg, null);
      }

      @Override
      public void info(String tag, String msg, Exception exception) {
        log(Log.INFO, tag, msg, null);
      }

      @Override
      public void error(String tag, String msg, Exception exception) {
        log(Log.ERROR, tag, msg, null);
      }
    });
  }

  private static void enableHodorKlog() {
    KlogObserver.KlogParam param = new KlogObserver.KlogParam();
    // Console output is on for this native logger but off for the one in enableAemonKlog.
    param.isConsoleEnable = true;
    param.logCb = new KlogObserver() {
      @Override
      public void onLog(int level, byte[] buffer) {
        try {
          if (getLogListener() != null) {
            String log = new String(buffer, "UTF-8");
            // Native levels map 0 to debug, 1 to info and 2 to warn. Any other value, including a
            // negative one, maps to error.
            switch (level) {
              case 0:
                getLogListener().d("HodorLog", log, null);
                break;
              case 1:
                getLogListener().i("HodorLog", log, null);
                break;
              case 2:
                getLogListener().w("HodorLog", log, null);
                break;
              default:
                getLogListener().e("HodorLog", log, null);
                break;
            }
          }
        } catch (UnsupportedEncodingException e) {}
      }
    };
    VodLogManager.setHodorKlogParam(param);
  }

  @Keep
  public static void setLogListener(KSMediaPlayerLogListener logListener) {
    LogConfig.logListener = logListener;
  }

  public static void init(String folderPath) {
    registerLoggers();
    enableHodorKlog();
    enableAemonKlog();
  }

  // Exceptions thrown by the listener are swallowed.
  private static void dispatchLog(int level, String tag, String message, Throwable throwable) {
    // Reads the field once into a local, so a concurrent setLogListener(null) between the null
    // check and the call cannot cause a NullPointerException.
    KSMediaPlayerLogListener l = logListener;
    if (l != null) {
      // Only the five android.util.Log priorities from VERBOSE to ERROR are forwarded. ASSERT and
      // any other value are ignored.
      switch (level) {
        case Log.VERBOSE:
          try {
            l.v(tag, message, throwable);
          } catch (Exception e) {
            Log.getStackTraceString(e);
          }
          break;
        case Log.DEBUG:
          try {
            l.d(tag, message, throwable);
          } catch (Exception e) {
            Log.getStackTraceString(e);
          }
          break;
        case Log.INFO:
          try {
            l.i(tag, message, throwable);
          } catch (Exception e) {
            Log.getStackTraceString(e);
          }
          break;
        case Log.WARN:
          try {
            l.w(tag, message, throwable);
          } catch (Exception e) {
            Log.getStackTraceString(e);
          }
          break;
        case Log.ERROR:
          try {
            l.e(tag, message, throwable);
          } catch (Exception e) {
            Log.getStackTraceString(e);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Same decoding and level mapping as enableHodorKlog, but it uses the player's own KlogObserver
   * type, the tag "aemonplayer" and console output off. Unlike the other setup steps it is public,
   * so it can also be called on its own.
   */
  public static void enableAemonKlog() {
    com.kwai.video.player.KlogObserver.KlogParam param = new com.kwai.video.player.KlogObserver.KlogParam();
    param.isConsoleEnable = false;
    param.logCb = new com.kwai.video.player.KlogObserver() {
      @Override
      public void onLog(int level, byte[] buffer) {
        try {
          if (getLogListener() != null) {
            // Klog messages go to the listener directly rather than through dispatchLog, always
            // with a null throwable.
            String log = new String(buffer, "UTF-8");
            switch (level) {
              case 0:
                getLogListener().d("aemonplayer", log, null);
                break;
              case 1:
                getLogListener().i("aemonplayer", log, null);
                break;
              case 2:
                getLogListener().w("aemonplayer", log, null);
                break;
              default:
                getLogListener().e("aemonplayer", log, null);
                break;
            }
          }
        } catch (UnsupportedEncodingException e) {}
      }
    };
    VodLogManager.setAemonKlogParam(param);
  }
}
