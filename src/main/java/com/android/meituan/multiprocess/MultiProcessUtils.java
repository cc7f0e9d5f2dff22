/*
 * Gathers static helpers for three jobs: sending React Native scroll events from a ViewGroup,
 * reading and writing hidden framework fields and methods by reflection, and caching screen
 * metrics read through WindowManager. It also checks a four-byte header constant on DioFile
 * streams and writes analysis lines to Logan. The screen fields are its only state, and the
 * getters fill them lazily on first use. Most reflection helpers turn failures into null or false
 * instead of throwing.
 */
package com.android.meituan.multiprocess;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dianping.networklog.Logan;
import com.dianping.nvlbservice.MiscHelper;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.m0;
import com.facebook.react.views.scroll.ScrollEventType;
import com.facebook.react.views.scroll.m;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.utils.StackTraceUtils;
import com.meituan.dio.easy.DioFile;
import com.sankuai.sailor.infra.base.crash.HandlerCallbackWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class MultiProcessUtils {

    /**
     * All three are filled together by initScreenMetrics; a null density or a zero size means the
     * metrics have not been read yet.
     */
    public static Float screenDensity;
    public static int screenHeight;
    public static int screenWidth;

    public static void dispatchBeginDrag(FrameLayout viewGroup) {
        dispatchScrollEvent(viewGroup, ScrollEventType.BEGIN_DRAG, 0.0f, 0.0f);
    }

    public static void dispatchEndDrag(FrameLayout viewGroup, float endSpeedX, float endSpeedY) {
        dispatchScrollEvent(viewGroup, ScrollEventType.END_DRAG, endSpeedX, endSpeedY);
    }

    public static void dispatchScrollEvent(ViewGroup viewGroup, ScrollEventType scrollEventType, float xVelocity, float yVelocity) {
        final View childAt = viewGroup.getChildAt(0);
        if (childAt == null) {
            return;
        }
        // The view needs a first child, whose width and height serve as the content size. Its
        // context must be a ReactContext, or the cast throws ClassCastException. The event carries
        // the view id, the current scroll offsets, the given velocities, the child's size and the
        // viewport's size.
        m0.a((ReactContext) viewGroup.getContext(), viewGroup.getId()).d(m.i(viewGroup.getId(), scrollEventType, viewGroup.getScrollX(), viewGroup.getScrollY(), xVelocity, yVelocity, childAt.getWidth(), childAt.getHeight(), viewGroup.getWidth(), viewGroup.getHeight()));
    }

    public static void dispatchScroll(FrameLayout viewGroup, float xVelocity, float yVelocity) {
        dispatchScrollEvent(viewGroup, ScrollEventType.SCROLL, xVelocity, yVelocity);
    }

    public static void dispatchMomentumBegin(FrameLayout viewGroup, int i2, int i3) {
        // The int velocities widen to float, so 3 becomes 3.0f.
        dispatchScrollEvent(viewGroup, ScrollEventType.MOMENTUM_BEGIN, i2, i3);
    }

    public static void dispatchMomentumEnd(ViewGroup viewGroup) {
        dispatchScrollEvent(viewGroup, ScrollEventType.MOMENTUM_END, 0.0f, 0.0f);
    }

    /**
     * A superclass is searched only when clazz declares no fields at all. If clazz declares fields
     * and none has exactly fieldType, the result is null without looking higher. Matching uses ==,
     * so a field typed as a subclass or interface of fieldType does not match.
     */
    public static Field findFieldByType(Class clazz, Class fieldType) { //clazz withDeclaredFields, fieldType targetField
        //反射第一步，拿到这类的所有成员
        Field[] declaredFields = clazz.getDeclaredFields();
        //遍历声明的成员，获取对应类型的成员变量
        if (declaredFields.length > 0) {
            for (Field f : declaredFields) {
                if (f.getType() == fieldType) {
                    return f;
                }
            }
        } else {
            //如果该类没有声明任何成员，那么去父类寻找
            Class clazzSuperClass = clazz.getSuperclass();
            if (clazzSuperClass == null) {
                return null;
            }
            return findFieldByType(clazzSuperClass, fieldType);
        }
        return null;
    }

    /**
     * Walks up from clazz until some class declares fieldName, and returns null once the chain
     * passes Object. The first match wins, so a subclass field hides a same-named superclass
     * field.
     */
    public static Field findDeclaredField(Class clazz, String fieldName) {
        try {
            Field declaredField = clazz.getDeclaredField(fieldName);
            return declaredField;
        } catch (NoSuchFieldException e) {
            Class clazzSuperClass = clazz.getSuperclass();
            if (clazzSuperClass == null) {
                return null;
            }
            return findDeclaredField(clazzSuperClass, fieldName);

        }
    }

    /**
     * clazz is the field type to look for and obj is the instance to read. A null obj or no
     * matching field gives null; access errors are logged and also give null.
     */
    public static Object getFieldValueByType(Class clazz, Object obj) {

        try {
            if (obj != null) {
                Field fieldByType = findFieldByType(obj.getClass(), clazz);
                if (fieldByType != null) {
                    fieldByType.setAccessible(true);
                    return fieldByType.get(obj);
                }
                return null;
            }
        } catch (Throwable e) {
            TunnelLogger.logThrowableFormatted("get field with type " + clazz + " of " + obj + " error", e);
            return null;
        }
        return null;
    }

    /**
     * Reads the instance field named "mH" from the nearest class in obj's chain that declares it,
     * with the same null and logging behaviour as getFieldValueByType.
     */
    public static Object getHandlerFieldValue(Object obj) {
        try {
            if (obj != null) {
                Field declaredFieldByName = findDeclaredField(obj.getClass(), "mH");
                if (declaredFieldByName != null) {
                    declaredFieldByName.setAccessible(true);
                    return declaredFieldByName.get(obj);
                }
                return null;
            }
        } catch (Throwable e) {
            TunnelLogger.logThrowableFormatted("get field mH of " + obj + " error", e);
            return null;
        }
        return null;
    }

    public static Object newInstanceByName(String className) {
        try {
            if (!(className == null || className.length() == 0)) {
                // setAccessible lets a private no-argument constructor be used; a class without
                // one throws NoSuchMethodException, which gives null. Throwables outside the
                // listed checked exceptions, such as errors from static initialisers, are not
                // caught.
                Constructor constructor = Class.forName(className).getDeclaredConstructor(new Class[0]);
                constructor.setAccessible(true);
                return constructor.newInstance(new Object[0]);
            }
            return null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            return null;
        }
    }

    /**
     * The density is read once and cached. A result of -1 means it could not be read, either
     * because context was null on the first call or because initScreenMetrics failed.
     */
    public static float getScreenDensity(Context context) {
        if (screenDensity == null && context != null) {
            initScreenMetrics(context);
        }
        Float f = screenDensity;
        if (f == null) {
            return -1.0f;
        }
        return f.floatValue();
    }

    public static int getScreenHeightDp(Context context) {
        if (screenHeight == 0 && context != null) {
            initScreenMetrics(context);
        }
        // Converts pixels to dp with truncation: 2400 px at density 2.75 gives 872.7, returned as
        // 872. This relies on the density cached by the same initScreenMetrics call that sets the
        // height.
        return (int) (((float) screenHeight) / screenDensity.floatValue());
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0 && context != null) {
            initScreenMetrics(context);
        }
        return screenHeight;
    }

    public static int getScreenWidthDp(Context context) {
        if (screenWidth == 0 && context != null) {
            initScreenMetrics(context);
        }
        // Converts the same way as the height: 1080 px at density 3.0 gives 360 dp.
        return (int) (((float) screenWidth) / screenDensity.floatValue());
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0 && context != null) {
            initScreenMetrics(context);
        }
        return screenWidth;
    }

    /**
     * Returns -1 when the first four bytes do not hold the constant used by isFileMagicMatch or
     * when reading fails; a header that is itself -1 looks the same to the caller.
     */
    public static int readIntHeader(DioFile file) {
        try (InputStream i = file.getInputStream()) {
            byte[] buffer = new byte[4];
            i.read(buffer);
            //魔数匹配时，跳过4字节后读取头部的int值
            if (-83111451 == MiscHelper.readIntLe(0, buffer)) {
                // The header int sits at bytes 8 to 11: bytes 0 to 3 were just read, and bytes 4
                // to 7 are skipped.
                i.skip(4);
                byte[] bs2 = new byte[4];
                i.read(bs2);
                return MiscHelper.readIntLe(0, bs2);
            }
        } catch (IOException ignored) {
        }
        return -1;
    }

    public static Object getCurrentActivityThread(Class clazz) {
        try {
            Field declaredField = findDeclaredField(clazz, "sCurrentActivityThread");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                // The field is static, so the object passed to get is ignored.
                return declaredField.get(clazz);
            }
            return null;
        } catch (Throwable e) {
            TunnelLogger.logThrowableFormatted("get field sCurrentActivityThread of " + clazz + " error", e);
            return null;
        }
    }

    /**
     * params is changed in place before String.format runs: each entry that is not a Number,
     * String or Boolean is replaced by its toString, and null by "<null>". Tag "play", format
     * "id=%s" and param 7 give "DataAnalysisLogan, play, id=7". A formatting failure logs "【format
     * error】" followed by the raw format instead of throwing. Each call writes one Logan line with
     * type 3 and then calls PlayerUtils.flushAnalysis.
     */
    public static void logDataAnalysis(String tag, String format, Object... params) {
        Object obj;
        StringBuilder sb = new StringBuilder();
        sb.append("DataAnalysisLogan, ");
        sb.append(tag);
        sb.append(", ");
        try {
            for (int i = 0; i < params.length; i++) {
                Object param = params[i];
                if (!(((param instanceof Number) || (param instanceof String) || (param instanceof Boolean)))) {
                    if (param == null) {
                        params[i] = "<null>";
                    } else {
                        params[i] = param.toString();
                    }
                }
            }
            obj = String.format(format, params);
        } catch (Throwable e) {
            obj = "【format error】" + format;
        }
        sb.append(obj);
        Logan.w(sb.toString(), 3);
        PlayerUtils.flushAnalysis();
    }

    public static void initScreenMetrics(Context context) {
        if (context != null) {
            try {
                // "window" is the value of Context.WINDOW_SERVICE.
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                screenHeight = displayMetrics.heightPixels;
                screenWidth = displayMetrics.widthPixels;
                screenDensity = Float.valueOf(displayMetrics.density);
            } catch (Throwable e) {
                String formatString = "ScreenUtils init crash! " + StackTraceUtils.stackTraceToString(e);
                HashMap<String, Object> tags = new HashMap<>();
                tags.put("logan_tags", new String[]{"Recce-Android"});
                RecceLogger.sendEvent(formatString, tags);
            }
        }
    }

    public static Object invokeCurrentActivityThread(Class clazz, Object... args) {
        // Boxed argument classes are mapped to primitive types so that getMethod finds an overload
        // declared with primitive parameters; an Integer argument looks up an int parameter. Every
        // element of args must be non-null, because getClass runs before the try.
        Class[] paramTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> cls = args[i].getClass();
            if (cls == Integer.class) {
                paramTypes[i] = Integer.TYPE;
            } else if (cls == Long.class) {
                paramTypes[i] = Long.TYPE;
            } else if (cls == Double.class) {
                paramTypes[i] = Double.TYPE;
            } else if (cls == Float.class) {
                paramTypes[i] = Float.TYPE;
            } else if (cls == Boolean.class) {
                paramTypes[i] = Boolean.TYPE;
            } else if (cls == Character.class) {
                paramTypes[i] = Character.TYPE;
            } else if (cls == Byte.class) {
                paramTypes[i] = Byte.TYPE;
            } else if (cls == Short.class) {
                paramTypes[i] = Short.TYPE;
            } else {
                paramTypes[i] = cls;
            }
        }
        try {
            // getMethod sees only public methods, including inherited ones. A null invoke target
            // works only for a static method, and any failure, including a missing method, gives
            // null.
            Method declaredMethod = clazz.getMethod("currentActivityThread", paramTypes);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares the first four bytes with the same constant as readIntHeader, returning false on a
     * mismatch or on any IOException.
     */
    public static boolean isFileMagicMatch(DioFile file) {
        try {
            InputStream i = file.getInputStream();
            try {
                byte[] buffer = new byte[4];
                i.read(buffer);
                boolean result = -83111451 == MiscHelper.readIntLe(0, buffer);
                i.close();
                return result;
            } catch (Throwable e) {
                try {
                    i.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * The results are the android.view.View over-scroll constants: 0 is OVER_SCROLL_ALWAYS, 1 is
     * OVER_SCROLL_IF_CONTENT_SCROLLS and 2 is OVER_SCROLL_NEVER. Matching is case-sensitive, so
     * "Auto" throws, while null counts as "auto".
     */
    public static int parseOverScrollMode(String str) {
        if (str == null || str.equals("auto")) {
            return 1;
        } else if (str.equals("always")) {
            return 0;
        } else if (str.equals("never")) {
            return 2;
        } else {
            throw new JSApplicationIllegalArgumentException("wrong overScrollMode: " + str);
        }
    }

    /**
     * Sets the "mCallback" field, found on the handler's class or a superclass, to the wrapper.
     * Returns false for a null handler, a missing field or any failure, which is logged.
     */
    public static boolean setHandlerCallback(Handler handler, HandlerCallbackWrapper handlerCallbackWrapper) {
        Field declaredFieldByName;
        try {
            if (handler != null && (declaredFieldByName = findDeclaredField(handler.getClass(), "mCallback")) != null) {
                declaredFieldByName.setAccessible(true);
                declaredFieldByName.set(handler, handlerCallbackWrapper);
                return true;
            }
        } catch (Throwable e) {
            TunnelLogger.logThrowableFormatted("set field mCallback of " + handler + " error", e);
        }
        return false;
    }

    /**
     * Unlike logDataAnalysis, key and info are appended as given with no formatting, so a null
     * shows as "null".
     */
    public static void logDataAnalysisInfo(String tag, String key, String info) {
        StringBuilder sb = new StringBuilder();
        sb.append("DataAnalysisLogan, ");
        sb.append(tag);
        sb.append(", ");
        sb.append(key);
        sb.append(", ");
        sb.append(info);
        Logan.w(sb.toString(), 3);
        PlayerUtils.flushAnalysis();
    }
}
