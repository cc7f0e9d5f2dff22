/*
 * Static helpers that look up classes, methods and fields by name through reflection and call
 * them, plus small JSON, digest, Exif and context utilities. The reflective helpers share one
 * contract: a failure inside the try is logged through RiskLogger and turned into a null result,
 * so callers must null-check rather than catch. getSystemContext reaches the platform's
 * ActivityThread by reflection and is the fallback when a caller has no Context, as in
 * isDianpingApp.
 */
package com.meituan.android.edfu.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.risk.mapi.monitor.log.RiskLogger;
import com.sankuai.xm.base.util.ExifInterface;
import com.sankuai.xm.log.XmLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReflectUtils2 {
   
    /**
     * Calls the public static getInstance(types) of the named class with args; both arrays must be
     * non-null, and a length mismatch returns null without any lookup.
     */
    public static Object invokeGetInstance(String className, Class[] types, Object[] args) {
        if (!TextUtils.isEmpty(className)
                && !TextUtils.isEmpty("getInstance")
                && types.length == args.length) {
            try {
                Class clazz = Class.forName(className);
                Method method = clazz.getMethod("getInstance", types);
                if (method != null) {
                    // The receiver is ignored for a static method, so passing the Class object
                    // works; an exception thrown inside getInstance arrives wrapped and is logged
                    // like a missing class.
                    return method.invoke(clazz, args);
                }
            } catch (Exception e) {
                RiskLogger.log("invokeStaticMethodWithParam",
                        className + ".getInstance, exception = " + e.toString());
            }
        }
        return null;
    }

  
    public static Object invokeStaticMethod(String className, String methodName) {
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
            try {
                Class clazz = Class.forName(className);
                Method method = clazz.getMethod(methodName);
                if (method != null) {
                    // Only a public no-argument method is found; its return value is passed back
                    // as is, so a void method also yields null.
                    return method.invoke(clazz);
                }
            } catch (Exception e) {
                RiskLogger.log("invokeStaticMethod",
                        className + "." + methodName + ", exception = " + e.toString());
            }
        }
        return null;
    }

 
    public static boolean isDianpingApp(Context context) {
        if (context == null) {
            context = getSystemContext();
            if (context == null) {
                return false;
            }
        }

        // Only an exact package-name match counts; with no Context given, the system context
        // fetched above is checked instead.
        if ("com.dianping.v1".equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static HashMap jsonToMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json != null) {
            try {
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // json.get returns raw values, so nested objects stay JSONObject or JSONArray
                    // rather than becoming maps; a JSONException stops the loop and the entries
                    // copied so far are returned.
                    Object value = json.get(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
            }
        }
        return map;
    }

    public static byte[] md5(byte[] bytes) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider becomes an unchecked exception; otherwise the digest is
            // always 16 bytes.
            throw new RuntimeException(e.getMessage());
        }
        return md5.digest(bytes);
    }

    public static boolean writeExifTag(ByteArrayInputStream input, ByteArrayOutputStream output, int orientation) {
        try {
            ExifInterface exifInterface = new ExifInterface(input);
            // The orientation is stored as decimal text, e.g. 90 becomes "90"; any read or write
            // failure is logged and reported as false.
            exifInterface.setOrientation(String.valueOf(orientation));
            exifInterface.writeTo(output);
            return true;
        } catch (Exception e) {
            XmLogger.logException("ExifUtils", e);
        }
        return false;
    }

    /**
     * 反射获取对象成员变量
     */
    public static Object getObjectField(Object obj, String memberName) {
        if (TextUtils.isEmpty(memberName)) {
            return null;
        }
        try {
            // getDeclaredField searches only the runtime class itself, so a field inherited from a
            // superclass is not found and null results; setAccessible lets private fields be read.
            Field field = obj.getClass().getDeclaredField(memberName);
            if (field != null) {
                field.setAccessible(true);
                return field.get(obj);
            }
        } catch (Exception e) {
            RiskLogger.log("takeObjectField", "memberName = " + memberName + ", exception = " + e.toString());
        }
        return null;
    }

    public static Context getSystemContext() {
        Context context = null;
        try {
            // Any reflective step that fails lands in the empty catch and leaves context null,
            // which callers treat as having no context.
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getMethod("currentActivityThread");
            Object activityThread = method.invoke(clazz);
            Method method2 = activityThread.getClass().getMethod("getSystemContext");
            context = (Context) method2.invoke(activityThread);
        } catch (Exception e) {
        }
        return context;
    }

   
    public static Object invokeObjectMethod(Object object, String methodName, Class[] parameterTypes,
                                     Object[] args) {
        // parameterTypes and args must be non-null; a length mismatch returns null without
        // searching.
        if (!TextUtils.isEmpty(methodName) && parameterTypes.length == args.length) {
            try {
                // 沿继承链向上查找声明的方法
                Method method = null;
                if (!TextUtils.isEmpty(methodName)) {
                    Class clazz = object.getClass();
                    // The search climbs superclasses via getDeclaredMethod, so non-public and
                    // inherited methods are found; it stops before Object, so methods declared
                    // only there are never matched and give null.
                    while (clazz != Object.class) {
                        try {
                            method = clazz.getDeclaredMethod(methodName, parameterTypes);
                            break;
                        } catch (Exception e) {
                            clazz = clazz.getSuperclass();
                        }
                    }
                }
                if (method != null) {
                    return method.invoke(object, args);
                }
            } catch (Exception e) {
                // A null object fails at getClass inside the try and ends here, giving null.
                RiskLogger.log("invokeObjectMethod", "methodName = " + methodName + ", exception = " + e.toString());
            }
        }
        return null;
    }
}
