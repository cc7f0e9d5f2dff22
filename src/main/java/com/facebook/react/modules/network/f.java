package com.facebook.react.modules.network;

import android.content.res.Resources;
import android.util.TypedValue;

import java.lang.reflect.Method;

/**
 * The app's helpers that the minified build put under this React Native name: density-independent
 * points to pixels (t) and back (q), and calling a method found by name, static (h) or on an
 * object (g), where the class may be absent from the app.
 */
public final class f {

    private f() {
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
}
