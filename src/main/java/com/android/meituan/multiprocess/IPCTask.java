/*
 * Receives results sent back across a process boundary. CallbackWrapper is a binder stub that the
 * remote side calls with a Bundle. It unwraps the value stored in a WrapperParcelable under
 * "callback_data_key" and hands that value, or null when it is absent, to the local IPCCallback.
 */
package com.android.meituan.multiprocess;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.meituan.multiprocess.exception.TypeTransferExecption;

import unnamed.IPCCallback;
import unnamed.IPCLibraryClass;

public final class IPCTask {

    public static final class Async<InputType, ResultType> {
        static class CallbackWrapper<ResultType> extends IIPCBrigeCallBack.Stub {
            IPCCallback callback;

            private CallbackWrapper(IPCCallback callback) {
                this.callback = callback;
            }

            @Override
            public void callBack(int msgId, Bundle data) throws RemoteException {
                ResultType result = null;
                if (data != null) {
                    // The class loader is set before getParcelable so the Bundle can resolve the
                    // WrapperParcelable class when it unparcels.
                    data.setClassLoader(IPCLibraryClass.class.getClassLoader());
                }
                WrapperParcelable wrapperParcelable;
                if (data != null && (wrapperParcelable = data.getParcelable("callback_data_key")) != null) {
                    // The generic cast is erased at runtime, so a value of the wrong type is not
                    // caught here; it only fails where the callback uses it.
                    result = (ResultType) wrapperParcelable.data;
                }
                if (callback != null) {
                    try {
                        callback.onCallback(result);
                    } catch (TypeTransferExecption typeTransferExecption) {
                        typeTransferExecption.printStackTrace();
                    }
                }
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        }
    }
}
