/*
 * Wraps a native QUIC client behind a connection id string that the native layer returns.
 * startConnecion obtains the id and connects, and each other instance call passes that id to a
 * native method. When no id is held, those calls return -1, false or null instead.
 * processQuicEvent hands per-connection events to the listener, while processQuicGlobalEvent posts
 * them statically. A class-wide key/value store named "mquic" backs the static storage methods.
 */
package com.sankuai.meituan.mquic;

import com.dianping.nvtunnelkit.utils.ImLoadingDefaultStrategy;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;

import dianping.com.nvlinker.NVLinker;

import java.util.HashMap;

public class MQuicAsyncClientV2 {

    private static final String TAG = "MQuicAsyncClient";
    private static final int QUIC_EVENT_CONN_ERROR = 100;
    private static final int QUIC_EVENT_CONN_SUCCESS = 101;
    private static final int QUIC_EVENT_CONN_CLOSED = 102;
    private static final int QUIC_EVENT_READ_DATA = 103;
    private static final int QUIC_EVENT_STREAM_CLOSED = 104;
    private static final int QUIC_EVENT_STREAM_WRITABLE = 105;
    private static final int QUIC_EVENT_CONN_MIGRATE = 106;
    private static final int QUIC_EVENT_EARLY_DATA_ACCEPTED = 107;

    private static final int QUIC_EVENT_LOG = 200;
    private static final int QUIC_EVENT_CUSTOM_REPORT = 201;

    /**
     * Connection id from the native layer; it is null before the first connect and empty after
     * closeConn, and both count as no connection in every guard below. It is volatile so
     * unsynchronized readers see the value set by the synchronized connect and close.
     */
    private volatile String mCid;
    /**
     * Thread id recorded on the first processQuicEvent call; while it is -1, isQuicNativeThread is
     * false on every thread.
     */
    private volatile long mTid = -1L;

    private static CipStorage mCipStorageCenter;
    private final QuicEventListener mQuicEventCallback;

    private final Object mLock = new Object();
    public interface QuicEventListener {
    }

    static {
        // The log flag is read only once, when this class initializes, so changing it afterwards
        // does not reach this call. When the flag is set, the native library must already be
        // loaded at that point or the native call fails.
        if(RiskIdentityUtils.quicLogEnabled) nativeInitLogV2(true);
        // All static storage methods go through this instance, so they depend on this initializer
        // having run.
        mCipStorageCenter = CipStorage.getInstance(NVLinker.getContext(), "mquic");
    }

    public MQuicAsyncClientV2(QuicEventListener callback) {
        mQuicEventCallback = callback;
    }

    private static native void nativeInitLogV2(boolean enable);

    private native String nativeInitQuicClientV2();

    private native void nativeStartConnectV2(String cid, String host, int port, byte[] serialized);

    private native void nativeWriteDataV2(String cid, byte[] data, int len, boolean mustFlush);

    private native int nativeWriteRealDataV2(String cid, long streamId, byte[] data, int len,
                                            boolean mustFlush);

    private native void nativeCloseConnV2(String cid);

    private native boolean nativeIsConnectedV2(String cid);

    public native static void nativeSetConfigV2(MQuicConfig config);

    public native static void nativeSetSwitchV2(int key, int value);

    // streamId needs to return a long type
    private native long nativeCreateStreamV2(String cid);

    private native byte[] nativeGetMquicHandshakeDataV2(String cid);

    private native byte[] nativeGetMquicHandshakeTraceV2(String cid);

    private native byte[] nativeGetMquicMonitorDataV2(String cid, long streamId);

    private native static boolean nativeIs0rttCompliantV2();

    private native boolean nativeCanWriteV2(String cid, long streamId);

    //首次回调时记录quic native线程的tid
    private void processQuicEvent(int event, int param1, byte[] param2, int param3) {
        if (mTid == -1L) {
            mTid = android.os.Process.myTid();
        }
        // The listener is cast to MQuicSocket, so any non-null listener given to the constructor
        // must be one.
        if (mQuicEventCallback != null) {
            ((MQuicSocket) mQuicEventCallback).handleEvent(event, param1, param2, param3);
        }
    }

    private static void processQuicGlobalEvent(int event, int param1, byte[] param2, int param3, HashMap<String, String> extras) {
        // Needs no instance and forwards only the event code, payload and extras; param1 and
        // param3 are not passed on.
        MQuicSocket.postEvent(event, param2, extras);
    }

    private boolean isQuicNativeThread() {
        return android.os.Process.myTid() == mTid;
    }

    public static String storageReadString(String key){
        return mCipStorageCenter.getString(key, null);
    }

    public static boolean storageWriteString(String key, String value){
        mCipStorageCenter.setString(key, value);
        return false;
    }

    public static boolean storageIsExist(String key){
        return mCipStorageCenter.isExist(key);
    }

    public static boolean storageRemove(String key){
        return mCipStorageCenter.remove(key);
    }

    public static byte[] storageReadData(String key){
        return mCipStorageCenter.getBytes(key);
    }

    public static boolean storageWriteData(String key, byte[] value){
        return mCipStorageCenter.setBytes(key, value);
    }

    public static boolean is0rttCompliant() {
        return nativeIs0rttCompliantV2();
    }

    public boolean canWrite(long streamId) {
        if (ImLoadingDefaultStrategy.isEmpty(mCid)) {
            return false;
        }
        boolean result;
        result = nativeCanWriteV2(mCid, streamId);
        return result;
    }

    /**
     * Synchronized with closeConn so that assigning a new id and closing do not interleave; if
     * native init gives no id, the connect is skipped.
     */
    public synchronized void startConnecion(final String host, final int port, final byte[] serialized) {
        mCid = nativeInitQuicClientV2();
        if (ImLoadingDefaultStrategy.isEmpty(mCid)) {
            return;
        }
        nativeStartConnectV2(mCid, host, port, serialized);
    }

    public int write(long streamId, byte[] data, int len, boolean mustFlush) {
        if (ImLoadingDefaultStrategy.isEmpty(mCid)) {
            return -1;
        }
        int result = nativeWriteRealDataV2(mCid, streamId, data, len, mustFlush);
        return result;
    }

    public synchronized void closeConn() {
        if (ImLoadingDefaultStrategy.isEmpty(mCid)) {
            return;
        }
        nativeCloseConnV2(mCid);
        // Clearing the id makes every later call return its no-connection value until the next
        // startConnecion.
        mCid = "";
    }

    public boolean isConnected() {
        if (ImLoadingDefaultStrategy.isEmpty(mCid)) {
            return false;
        }
        boolean result = nativeIsConnectedV2(mCid);
        return result;
    }

    /**
     * create stream id
     *
     * @return streamId, -1 when there is no connection
     */
    public long createStream() {
        if (ImLoadingDefaultStrategy.isEmpty(mCid)) {
            return -1L;
        }
        long streamId = -1L;
        streamId = nativeCreateStreamV2(mCid);
        return streamId;
    }

    public byte[] getMquicHandshakeData() {
        if (ImLoadingDefaultStrategy.isEmpty(mCid)) {
            return null;
        }
        byte[] result = nativeGetMquicHandshakeDataV2(mCid);
        return result;
    }

    public byte[] getMquicHandshakeTrace() {
        if (ImLoadingDefaultStrategy.isEmpty(mCid)) {
            return null;
        }
        byte[] result = nativeGetMquicHandshakeTraceV2(mCid);
        return result;
    }

    public byte[] getMquicMonitorData(long position) {
        if (ImLoadingDefaultStrategy.isEmpty(mCid)) {
            return null;
        }
        // position is passed to the native layer as its stream id argument.
        byte[] result = nativeGetMquicMonitorDataV2(mCid, position);
        return result;
    }

    private void exeTask(Runnable task) {
        // On the thread that delivered events the task runs without taking mLock; any other thread
        // runs it while holding mLock, so those callers are serialized with each other.
        if (isQuicNativeThread()) {
            task.run();
        } else {
            synchronized (mLock) {
                task.run();
            }
        }
    }
}
