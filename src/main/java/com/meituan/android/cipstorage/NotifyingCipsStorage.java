/*
 * Key-value store that forwards each operation to an MMKVStorage and reports successful writes to
 * registered EventCallback2 listeners. Empty or null keys are rejected before the delegate is
 * touched. Keyed getters then return the supplied default (null for bytes, false for contains),
 * and writers and remove return false. When the delegate reports a write or removal as successful,
 * notifyListeners is called with the key. It snapshots the listener list and calls each callback
 * with this store's name and the key on the main thread. Object writes and page-exit reports can
 * instead be queued as tasks on StorageGlobal.strategy.
 */
package com.meituan.android.cipstorage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.mrn.container.PageRecord;
import com.meituan.android.mrn.utils.SuccessCallback;
import com.sankuai.meituan.skyeye.library.core.CacheWriteCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Listeners may be added and removed from any thread, since the list is guarded by its own
 * monitor.
 */
public final class NotifyingCipsStorage implements CipsStorage {
    public final String name;
    public final MMKVStorage delegate;
    /**
     * Guarded by synchronizing on itself, and read only through a copy.
     */
    public final ArrayList listeners = new ArrayList();

    public NotifyingCipsStorage(String str, StorageScope storageScope, int i) {
        this.name = str;
        // The root directory and the key and value prefixes all derive from the name and scope
        // through StoragePaths. The int i is passed unchanged to MMKVStorage.
        this.delegate = new MMKVStorage(StoragePaths.resolveRoot(str, storageScope), StoragePaths.resolveKeyPrefix(str, storageScope), StoragePaths.resolveValuePrefix(str, storageScope), i);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public void addListener(EventCallback2 eventCallback2) {
        // Null callbacks are ignored, so the list never holds null.
        if (eventCallback2 == null) {
            return;
        }
        synchronized (this.listeners) {
            this.listeners.add(eventCallback2);
        }
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public void clearAll() {
        this.delegate.clearAll();
        // Called with the flag set to true, and with that flag notifyListeners invokes no
        // callback.
        notifyListeners(null, true);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean contains(String str) {
        return TextUtils.isEmpty(str) ? false : this.delegate.contains(str);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public void flush() {
        this.delegate.flush();
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public Map<String, ?> getAll() {
        // Unlike the keyed reads, this method and size() have no key check and pass straight
        // through.
        return this.delegate.getAll();
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean getBoolean(String str, boolean z) {
        return TextUtils.isEmpty(str) ? z : this.delegate.getBoolean(str, z);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public byte[] getBytes(String str) {
        return TextUtils.isEmpty(str) ? null : this.delegate.getBytes(str);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public double getDouble(double d, String str) {
        return TextUtils.isEmpty(str) ? d : this.delegate.getDouble(d, str);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public float getFloat(String str, float f) {
        return TextUtils.isEmpty(str) ? f : this.delegate.getFloat(str, f);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public int getInt(String str, int i) {
        return TextUtils.isEmpty(str) ? i : this.delegate.getInt(str, i);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public long getLong(String str, long j) {
        return TextUtils.isEmpty(str) ? j : this.delegate.getLong(str, j);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public Object getObject(String str, ObjectSerializer objectSerializer, Serializable serializable) {
        // A null serializer also returns the default without consulting the delegate.
        return (TextUtils.isEmpty(str) || objectSerializer == null) ? serializable : this.delegate.getObject(str, objectSerializer, serializable);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public String getString(String str, String str2) {
        return TextUtils.isEmpty(str) ? str2 : this.delegate.getString(str, str2);
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public Set<String> getStringSet(String str, Set<String> set) {
        return TextUtils.isEmpty(str) ? set : this.delegate.getStringSet(str, set);
    }

    public final void notifyListeners(String str, boolean z) {
        final ArrayList arrayList;
        // Copying under the lock lets callbacks run without holding it. A callback can then add or
        // remove listeners without changing the delivery in progress.
        synchronized (this.listeners) {
            arrayList = new ArrayList(this.listeners);
        }
        if (arrayList.isEmpty()) {
            return;
        }
        // On the main thread, callbacks run synchronously before the write returns. From any other
        // thread they are posted to the main looper and run later, in list order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                EventCallback2 eventCallback2 = (EventCallback2) arrayList.get(i);
                // A true flag suppresses every callback. A false flag delivers the key, which may
                // be null.
                if (!z) {
                    eventCallback2.onEvent(this.name, str);
                }
            }
            return;
        }
        // str is copied into a final local for the anonymous Runnable, while z and arrayList are
        // captured directly.
        final String str2 = str;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                int size2 = arrayList.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    EventCallback2 eventCallback22 = (EventCallback2) arrayList.get(i2);
                    if (!z) {
                        eventCallback22.onEvent(NotifyingCipsStorage.this.name, str2);
                    }
                }
            }
        });
    }

    /**
     * Only hands a PutObjectAsyncTask to StorageGlobal.strategy, which must be a TaskExecutor or
     * the cast throws ClassCastException.
     */
    @Override // com.meituan.android.cipstorage.CipsStorage
    public void putObjectAsync(String str, Object obj, ObjectSerializer objectSerializer, CacheWriteCallback cacheWriteCallback) {
        ((TaskExecutor) StorageGlobal.strategy).execute(new PutObjectAsyncTask(this, str, obj, objectSerializer, cacheWriteCallback));
    }

    /**
     * Queues a PageExitReportTask for this store on StorageGlobal.strategy through the same
     * TaskExecutor cast as putObjectAsync.
     */
    @Override // com.meituan.android.cipstorage.CipsStorage
    public void reportPageExit(SuccessCallback<Map> callback) {
        ObjectSerializer obj = PageRecord.EXIT_REPORT_CONFIG;
        ((TaskExecutor) StorageGlobal.strategy).execute(new PageExitReportTask(this, callback));
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean putBoolean(String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Listeners hear about the key only when the delegate reports success, so a failed write
        // stays silent.
        boolean putBoolean = this.delegate.putBoolean(str, z);
        if (putBoolean) {
            notifyListeners(str, false);
        }
        return putBoolean;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean putBytes(String str, byte[] bArr) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean putBytes = this.delegate.putBytes(str, bArr);
        if (putBytes) {
            notifyListeners(str, false);
        }
        return putBytes;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean putDouble(double d, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean putDouble = this.delegate.putDouble(d, str);
        if (putDouble) {
            notifyListeners(str, false);
        }
        return putDouble;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean putFloat(String str, float f) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean putFloat = this.delegate.putFloat(str, f);
        if (putFloat) {
            notifyListeners(str, false);
        }
        return putFloat;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean putInt(int i, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean putInt = this.delegate.putInt(i, str);
        if (putInt) {
            notifyListeners(str, false);
        }
        return putInt;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean putLong(long j, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean putLong = this.delegate.putLong(j, str);
        if (putLong) {
            notifyListeners(str, false);
        }
        return putLong;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public <T> boolean putObject(String str, T t, ObjectSerializer<T> objectSerializer) {
        // A null value or serializer is also rejected, returning false with no notification.
        if (TextUtils.isEmpty(str) || t == null || objectSerializer == null) {
            return false;
        }
        boolean putObject = this.delegate.putObject(str, t, objectSerializer);
        if (putObject) {
            notifyListeners(str, false);
        }
        return putObject;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean putString(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean putString = this.delegate.putString(str, str2);
        if (putString) {
            notifyListeners(str, false);
        }
        return putString;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean putStringSet(String str, Set<String> set) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean putStringSet = this.delegate.putStringSet(str, set);
        if (putStringSet) {
            notifyListeners(str, false);
        }
        return putStringSet;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public boolean remove(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // A successful removal notifies listeners with the removed key, the same way a write does.
        boolean remove = this.delegate.remove(str);
        if (remove) {
            notifyListeners(str, false);
        }
        return remove;
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public void removeListener(EventCallback2 eventCallback2) {
        synchronized (this.listeners) {
            // Removing a callback that is not in the list does nothing. A callback already in a
            // delivery's snapshot may still be called once after removal.
            this.listeners.remove(eventCallback2);
        }
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public long size() {
        return this.delegate.size();
    }

    @Override // com.meituan.android.cipstorage.CipsStorage
    public void trim() {
        this.delegate.trim();
    }
}
