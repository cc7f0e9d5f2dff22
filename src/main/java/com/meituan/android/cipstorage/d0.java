/*
 * Declares the storage's typed get and set operations as abstract methods with an explicit scope,
 * plus short-named wrappers that fix the scope to StorageScope.DEFAULT and static factories that
 * forward to CipStorage. Subclasses implement only the scoped abstract methods and every wrapper
 * delegates to one of them, so defaults, missing keys and failures behave however the subclass
 * decides.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Parcelable;

import java.io.File;
import java.util.Map;

/**
 * The storage under its short method names; CipStorage gives each its full name.
 */
public abstract class d0 extends StorageHandle {

    protected d0(String channel, int mode) {
        super(channel, mode);
    }

    /**
     * Returns whatever CipStorage.getInstance gives for this context, mode and channel, typed as
     * d0.
     */
    public static d0 E(Context context, int mode, String channel) {
        return CipStorage.getInstance(context, mode, channel);
    }

    /**
     * The two-argument form of CipStorage.getInstance, with no mode passed.
     */
    public static d0 F(Context context, String channel) {
        return CipStorage.getInstance(context, channel);
    }

    /**
     * Returns the directory CipStorage.getStorageDirectory gives for the channel, sub-path and
     * scope.
     */
    public static File T(Context context, String channel, String sub, StorageScope scope) {
        return CipStorage.getStorageDirectory(context, channel, sub, scope);
    }

    public abstract String getString(String key, String def, StorageScope scope);

    public abstract boolean setString(String key, String value, StorageScope scope);

    public abstract boolean remove(String key, StorageScope scope);

    public abstract boolean contains(String key, StorageScope scope);

    public abstract boolean getBoolean(String key, boolean def, StorageScope scope);

    public abstract boolean setBoolean(String key, boolean value, StorageScope scope);

    public abstract int getInteger(String key, int def, StorageScope scope);

    public abstract boolean setInteger(String key, int value, StorageScope scope);

    public abstract long getLong(String key, long def, StorageScope scope);

    public abstract boolean setLong(String key, long value, StorageScope scope);

    /**
     * getDouble and setDouble take the number before the key, unlike the other typed getters and
     * setters.
     */
    public abstract double getDouble(double def, String key, StorageScope scope);

    public abstract boolean setDouble(double value, String key, StorageScope scope);

    public abstract byte[] getBytes(String key, StorageScope scope);

    public abstract boolean setBytes(String key, byte[] value, StorageScope scope);

    /**
     * The b1 passed in converts between T and a string; the default comes last, after the scope.
     */
    public abstract <T> T getObject(String key, b1<T> serializer, StorageScope scope, T def);

    public abstract <T> boolean setObject(String key, T value, b1<T> serializer, StorageScope scope);

    /**
     * The Parcelable methods take no scope, so neither they nor their wrappers y and m0 choose
     * one.
     */
    public abstract <T extends Parcelable> T getParcelable(String key, Parcelable.Creator<T> creator);

    public abstract boolean setParcelable(String key, Parcelable value);

    public abstract Map<String, ?> getAll(StorageScope scope);

    public abstract boolean removeAll(StorageScope scope);

    public String z(String key, String def) {
        return getString(key, def, StorageScope.DEFAULT);
    }

    public boolean n0(String key, String value) {
        return setString(key, value, StorageScope.DEFAULT);
    }

    public boolean K(String key) {
        return remove(key, StorageScope.DEFAULT);
    }

    public boolean G(String key) {
        return contains(key, StorageScope.DEFAULT);
    }

    public boolean g(String key, boolean def) {
        return getBoolean(key, def, StorageScope.DEFAULT);
    }

    public boolean Y(String key, boolean value) {
        return setBoolean(key, value, StorageScope.DEFAULT);
    }

    public int o(String key, int def) {
        return getInteger(key, def, StorageScope.DEFAULT);
    }

    /**
     * Takes the value before the key and swaps them into setInteger's key-first order; h0 does the
     * same for setLong.
     */
    public boolean f0(int value, String key) {
        return setInteger(key, value, StorageScope.DEFAULT);
    }

    public long s(String key, long def) {
        return getLong(key, def, StorageScope.DEFAULT);
    }

    public boolean h0(long value, String key) {
        return setLong(key, value, StorageScope.DEFAULT);
    }

    public double k(double def, String key) {
        return getDouble(def, key, StorageScope.DEFAULT);
    }

    public boolean b0(double value, String key) {
        return setDouble(value, key, StorageScope.DEFAULT);
    }

    public byte[] i(String key) {
        return getBytes(key, StorageScope.DEFAULT);
    }

    public boolean a0(String key, byte[] value) {
        return setBytes(key, value, StorageScope.DEFAULT);
    }

    /**
     * w and v differ only in scope: w fixes DEFAULT, v passes the caller's scope through.
     */
    public <T> T w(String key, b1<T> serializer, T def) {
        return getObject(key, serializer, StorageScope.DEFAULT, def);
    }

    public <T> T v(String key, b1<T> serializer, StorageScope scope, T def) {
        return getObject(key, serializer, scope, def);
    }

    /**
     * k0 keeps the caller's scope; no wrapper here writes an object under DEFAULT without naming
     * it.
     */
    public <T> boolean k0(String key, T value, b1<T> serializer, StorageScope scope) {
        return setObject(key, value, serializer, scope);
    }

    public <T extends Parcelable> T y(String key, Parcelable.Creator<T> creator) {
        return getParcelable(key, creator);
    }

    public boolean m0(String key, Parcelable value) {
        return setParcelable(key, value);
    }

    /**
     * Both pass StorageScope.DEFAULT; other scopes need getAll or removeAll called directly.
     */
    public Map<String, ?> e() {
        return getAll(StorageScope.DEFAULT);
    }

    public boolean c() {
        return removeAll(StorageScope.DEFAULT);
    }
}
