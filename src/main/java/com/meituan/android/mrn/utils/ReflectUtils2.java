/*
 * Reflection helpers for calling methods and writing fields that are not public. invokeMethod
 * picks a method by name and by the runtime classes of the given arguments, makes it accessible
 * and invokes it. invokeGetActivity uses it to call getActivity on a container that is neither an
 * Activity nor a Fragment. enableCatalystCalls sets the mAcceptCalls field of a CatalystInstance
 * to true.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.CatalystInstance;
import com.meituan.android.mrn.container.MRNContainer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

@SuppressWarnings({"unused", "DefaultFileTemplate"})
public final class ReflectUtils2 {

    // Calls a getActivity method declared directly on the container's runtime class. With no args
    // the lookup needs an exact name and an empty parameter list, and inherited methods are not
    // found.
    public static Object invokeGetActivity(MRNContainer o, Object... args) throws Exception {
        return invokeMethod(null, o, "getActivity", args);
    }

    /**
     * 执行对应的Reflect方法，内部会通过位置参数来推断对应的方法，不通过参数名字推断。
     * 故调用时 args的顺序、长度以及类型需要与真正函数声明一致
     *
     * @param $type      类，如果为null，会通过$object获取对应的类
     * @param $object    调用方法的实例，为null时调用的是静态方法
     * @param $withName  对应的函数名
     * @param args       对应的函数的参数
     */
    @SuppressWarnings("unchecked")
    public static <T> T invokeMethod(@SuppressWarnings("rawtypes") Class $type, Object $object, String $withName,
                                     Object... args) throws Exception {

        // The class defaults to the object's runtime class; if both are null, an
        // IllegalArgumentException is thrown below.
        if ($object != null && $type == null) {
            $type = $object.getClass();
        }


        int count = args.length;
        Class[] argsHostType = new Class[count];
        for (int i = 0; i < count; i++) {
            argsHostType[i] = args[i].getClass();
        }

        if ($type == null) {
            throw new IllegalArgumentException("type cannot be null");
        }

        Method timerMethod = null;

        if (args.length == 0) {
            timerMethod = $type.getDeclaredMethod($withName);
        } else {
            // Takes the first declared method with the matching name and arity where every
            // parameter accepts its argument. A parameter accepts an argument of the same class,
            // the boxed or primitive partner of its type (such as Integer for int), or any subtype
            // via isAssignableFrom. For example, args (5, "x") typed (Integer, String) match a
            // method taking (int, CharSequence). When several overloads fit, the order of
            // getDeclaredMethods decides which one wins.
            for (Method method : $type.getDeclaredMethods()) {
                Class<?>[] temMethodTypes = method.getParameterTypes();
                if (method.getName().equals($withName) && temMethodTypes.length == count) {
                    int k;
                    for (k = 0; k < count; k++) {
                        Class<?> cls0 = temMethodTypes[k];
                        Class<?> cls1 = argsHostType[k];
                        if (cls0 != cls1 && !(cls0 == Integer.class && cls1 == int.class) && !(cls1 == Integer.class &&
                                cls0 == int.class) && !(cls0 == Float.class && cls1 == float.class) && !(cls1 == Float
                                .class && cls0 == float.class) && !(cls0 == Long.class && cls1 == long.class) && !
                                (cls1 == Long.class && cls0 == long.class) && !(cls0 == Byte.class && cls1 == byte
                                .class) && !(cls1 == Byte.class && cls0 == byte.class) && !(cls0 == Double.class &&
                                cls1 == double.class) && !(cls1 == Double.class && cls0 == double.class) && !(cls0 ==
                                Boolean.class && cls1 == boolean.class) && !(cls1 == Boolean.class && cls0 == boolean
                                .class) && !cls0.isAssignableFrom(cls1)) {
                            break;
                        }
                    }
                    if (k == count) {
                        timerMethod = method;
                        break;
                    }
                }
            }
        }

        // With no candidate, a NoSuchMethodException is thrown. The argument type list is
        // formatted with parentheses instead of brackets, for example (class java.lang.Integer).
        if (timerMethod == null) {
            throw new NoSuchMethodException(androidx.camera.core.c.a($withName,
                    Arrays.toString(argsHostType).replace("[", "(").replace("]", ")")));
        }
        // setAccessible allows private methods to be called, and $object is ignored when the
        // method is static. The result is cast unchecked to the caller's T, so a wrong T only
        // fails where the value is used.
        timerMethod.setAccessible(true);
        return (T) timerMethod.invoke($object, args);
    }

    // Writes true into the private field mAcceptCalls of the instance's runtime class. The field
    // must be declared on that exact class, otherwise NoSuchFieldException is thrown.
    public static void enableCatalystCalls(CatalystInstance catalystInstance) throws Exception {
        final Class<?> aClass = catalystInstance != null ? catalystInstance.getClass() : null;
        final Field mAcceptCalls = aClass.getDeclaredField("mAcceptCalls");
        mAcceptCalls.setAccessible(true);
        mAcceptCalls.set(catalystInstance, true);
    }

}
