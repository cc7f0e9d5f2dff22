/*
 * Static helpers for DioFile paths, activity state and logging. fromUri and fromPath both go
 * through resolvePath, which adds a ".dio" suffix to the bundle directory of paths under an
 * mrn_dio location and then wraps the string in a DioFile; isDioUri applies a matching test to
 * file URIs. Two reflection-based helpers read or change Activity and ActivityInfo internals and
 * swallow every failure. logJson reshapes a record built elsewhere and writes it to Logan.
 */
package com.dianping.codelog.Utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;

import androidx.camera.camera2.internal.h4;

import com.dianping.networklog.Logan;
import com.meituan.dio.easy.DioFile;
import com.sankuai.sailor.infra.base.camera.BaseCameraActivity;
import com.sankuai.waimai.alita.core.event.AlitaEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public final class DioUtils {
  public DioUtils() {}

  /**
   * The int argument is ignored, so the createInstance result is the same as one made with the
   * no-argument constructor.
   */
  public DioUtils(int i) {}

  public static DioUtils createInstance() {
    return new DioUtils(0);
  }

  /**
   * Sets screenOrientation in the activity's private mActivityInfo to -1, which is
   * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. It edits only that object and makes no request to
   * the system. Any reflection failure is silently ignored and leaves the value unchanged.
   */
  public static void unlockScreenOrientation(BaseCameraActivity baseCameraActivity) {
    try {
      Field declaredField = Activity.class.getDeclaredField("mActivityInfo");
      declaredField.setAccessible(true);
      ActivityInfo activityInfo = (ActivityInfo) declaredField.get(baseCameraActivity);
      activityInfo.screenOrientation = -1;
      declaredField.setAccessible(false);
    } catch (Exception unused) {
    }
  }

  public static DioFile fromUri(Uri uri) {
    if (uri == null) {
      return null;
    }
    // A URI with no path gives a null or empty string, which resolvePath turns into null.
    return resolvePath(uri.getPath());
  }

  public static DioFile fromPath(String str) {
    return resolvePath(str);
  }

  public static DioFile resolvePath(String str) {
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    if (str != null && str.contains("mrn_dio")) {
      // The mrn_dio segment itself never matches "/rn_" because an 'm' comes before "rn_". The
      // search starts at index 0, so the first "/rn_" anywhere in the path is used. Example
      // "/x/mrn_dio/rn_a/b.js": "/rn_" is at 10 and the next '/' is at 15, so ".dio" is appended
      // to "/x/mrn_dio/rn_a". If no '/' follows that segment, the path is left unchanged.
      int indexOf = str.indexOf("/rn_");
      if (indexOf >= 0) {
        int i = indexOf + 1;
        int indexOf2 = str.indexOf('/', i);
        if (indexOf2 >= 0) {
          // Insert ".dio" after the bundle directory segment
          str = h4.b(new StringBuilder().append(str.substring(0, indexOf2)).append(".dio"), str, indexOf2);
        }
      }
    }
    return new DioFile(str);
  }

  public static boolean isActivityAlive(Activity activity) {
    // Null, finishing and destroyed activities all count as not alive.
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return false;
    }
    return true;
  }

  public static boolean isDioUri(Uri uri) {
    if (uri == null) {
      return false;
    }
    boolean equals = "file".equals(uri.getScheme());
    if (equals) {
      String path = uri.getPath();
      if (!TextUtils.isEmpty(path)) {
        // A file URI qualifies only when its path is non-empty, the d.c check on it is false, and
        // it contains mrn_dio. Every other case, including non-file schemes, returns false.
        if (!androidx.compose.animation.d.c(path)) {
          return path.contains("mrn_dio");
        }
      }
    }
    return false;
  }

  public static boolean isTranslucent(BaseCameraActivity baseCameraActivity) {
    boolean z;
    try {
      // Calls the hidden ActivityInfo.isTranslucentOrFloating with the internal Window styleable
      Object obj =
          Class.forName("com.android.internal.R$styleable")
              .getField("Window")
              .get(null);
      TypedArray obtainStyledAttributes = baseCameraActivity.obtainStyledAttributes((int[]) obj);
      Method method =
          ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
      method.setAccessible(true);
      // If any step of the reflective lookup or invocation throws, the result is false.
      z = ((Boolean) method.invoke(null, obtainStyledAttributes)).booleanValue();
      method.setAccessible(false);
    } catch (Exception unused2) {
      z = false;
    }
    return z;
  }

  public static void logJson(JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // Copies only log, level, time and category, and renames time to timestamp. If a key is
    // missing, its getter throws, the exception is swallowed and nothing is written.
    JSONObject jSONObject2 = new JSONObject();
    try {
      jSONObject2.put("log", jSONObject.get("log"));
      jSONObject2.put("level", jSONObject.getString("level"));
      jSONObject2.put("timestamp", jSONObject.getString("time"));
      jSONObject2.put("category", jSONObject.getString("category"));
      Logan.w(jSONObject2.toString(), 3);
    } catch (Exception unused) {
    }
  }

  public AlitaEvent createLoopTimerEvent() {
    // Each call returns a new event with type "loop_timer"; no other field is set here.
    AlitaEvent alitaEvent = new AlitaEvent();
    alitaEvent.setType("loop_timer");
    return alitaEvent;
  }
}
