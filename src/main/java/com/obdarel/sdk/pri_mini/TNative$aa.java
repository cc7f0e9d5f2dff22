/*
 * Declares static native entry points and a ServiceConnection whose onServiceConnected is also
 * native. Ten of the static methods take a SparseArray first, along with a Context, maps, byte
 * arrays or ints, and return a SparseArray. One returns a String, one maps a byte array to a byte
 * array, and one takes an InvocationHandler, an AtomicReference and a ClassLoader. This class
 * loads no native library, so calling any of them before the library that implements them is
 * loaded throws UnsatisfiedLinkError.
 */
package com.obdarel.sdk.pri_mini;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.SparseArray;

import java.lang.reflect.InvocationHandler;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class TNative$aa {

    /**
     * What each SparseArray-returning method reads from or puts into its arrays is decided
     * entirely in native code.
     */
    public static native SparseArray<Object> a89_44E35306A4BA78FA(SparseArray<Object> sparseArray, Context context, Map<String, String> map, Map<Integer, String> map2, int i);

    public static native SparseArray<Object> b89_44E35306A4BA78FA(SparseArray<Object> sparseArray, byte[] bArr, Map<String, String> map, int i);

    public static native SparseArray<Object> c89_44E35306A4BA78FA(SparseArray<Object> sparseArray, Context context);

    public static native SparseArray<Object> d89_44E35306A4BA78FA(SparseArray<Object> sparseArray, Context context, int i);

    public static native SparseArray<Object> e89_44E35306A4BA78FA(SparseArray<Object> sparseArray, Context context, Map<String, String> map, int i);

    public static native SparseArray<Object> f89_44E35306A4BA78FA(SparseArray<Object> sparseArray, byte[] bArr, int i);

    public static native SparseArray<Object> g89_44E35306A4BA78FA(SparseArray<Object> sparseArray, Context context, Map<String, String> map, int i);

    public static native SparseArray<Object> h89_44E35306A4BA78FA(SparseArray<Object> sparseArray, Context context, Map<String, String> map, int i);

    public static native SparseArray<Object> i89_44E35306A4BA78FA(SparseArray<Object> sparseArray, Context context, Map<String, String> map, Object obj, Object obj2, Object obj3);

    public static native String j89_44E35306A4BA78FA();

    /**
     * The only method that maps a byte array to another byte array.
     */
    public static native byte[] k89_44E35306A4BA78FA(byte[] bArr);

    public static native void l89_44E35306A4BA78FA(InvocationHandler invocationHandler, AtomicReference<Object> atomicReference, ClassLoader classLoader);

    public static native SparseArray<Object> m89_44E35306A4BA78FA(SparseArray<Object> sparseArray, Context context, Map<String, String> map, int i);

    /**
     * ServiceConnection for binding to a service: disconnection is ignored, and the connected
     * binder goes straight to native code.
     */
    public static class bb implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public native void onServiceConnected(ComponentName name, IBinder service);
    }
}
