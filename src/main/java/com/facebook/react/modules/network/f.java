package com.facebook.react.modules.network;

import android.content.res.Resources;
import android.util.TypedValue;

import android.content.Context;

import com.sankuai.kmp.account.AccountBridge;
import com.sankuai.kmp.account.AccountProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app's helpers that the minified build put under this React Native name: density-independent
 * points to pixels (t) and back (q), and calling a method found by name, static (h, i) or on an
 * object (g), or reading a field (n), where the class may be absent from the app; the risk
 * library's context when none is given (d) and whether the app carries Dianping's environment (j).
 */
public final class f {

    public f() {
    }

    public static float t(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    public static double q(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /** The result of the class's static method without arguments, or null when there is none. */
    public static Object h(String className, String methodName) {
        try {
            Method method = Class.forName(className).getMethod(methodName);
            return method.invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /**
     * The result of the class's public static method of that name that takes the arguments, or null
     * when there is none.
     */
    public static Object i(String className, String methodName, Object[] args) {
        Object[] values = args == null ? new Object[0] : args;
        try {
            for (Method method : Class.forName(className).getMethods()) {
                if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), values)) {
                    return method.invoke(null, values);
                }
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] values) {
        if (types.length != values.length) {
            return false;
        }
        for (int index = 0; index < types.length; index++) {
            if (values[index] != null && !types[index].isPrimitive() && !types[index].isInstance(values[index])) {
                return false;
            }
        }
        return true;
    }

    /** The value of the object's field of that name, declared in its class or a superclass, or null. */
    public static Object n(Object target, String fieldName) {
        if (target == null) {
            return null;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** The application kept at launch, for callers that were given no context. */
    public static Context d() {
        return com.facebook.react.modules.storage.b.i();
    }

    /**
     * Whether the app carries Dianping's environment, whose account, uuid and dpid the risk library
     * then reads; otherwise it reads the passport's.
     */
    public static boolean j(Context context) {
        return h("com.dianping.app.Environment", "uuid") != null;
    }

    /**
     * The result of the object's public method of that name taking the arguments' types (no
     * arguments for null), or null when there is none.
     */
    public static Object g(Object target, String methodName, Object[] args) {
        try {
            Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
            for (int i = 0; i < types.length; i++) {
                types[i] = args[i] == null ? Object.class : args[i].getClass();
            }
            return target.getClass().getMethod(methodName, types).invoke(target, args);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    /** Injects the KMP account bridge. */
    public static void f() {
        AccountProvider.INSTANCE.setAdapter(AccountBridge.INSTANCE);
    }

    /**
     * The skyeye monitor's report rules as Horn last stored them for its product, for the monitor's
     * first rule parser (RuleManager.initRules); null when none is stored yet.
     */
    public static String e(android.app.Application application) {
        com.meituan.android.common.horn.Horn.init(application);
        return com.meituan.android.common.horn.Horn.accessCache(
                com.sankuai.meituan.skyeye.library.core.SkyeyeManager.getProductName());
    }
}
