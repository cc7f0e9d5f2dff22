/*
 * Binder callback stub that receives a result from a remote service and hands it to a waiting
 * thread. The constructor registers a fixed interface descriptor, and onTransact dispatches on the
 * transaction code. Code 2 reads a status int and an optional Bundle. It then casts this object to
 * Virgo and, unless ignoreResult is set, stores a string in the shared oaidRef and wakes every
 * thread waiting on that monitor.
 */
package com.obdarel.sdk.pri_mini;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class Cepheus extends Binder implements IInterface {

    public Cepheus() {
        attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            Bundle bundle;
            // Code 1 only checks the descriptor and replies with no exception.
            if (code == 1) {
                data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                int retCode = data.readInt();
                // A nonzero marker int means a Bundle follows in the parcel.
                if (data.readInt() != 0) {
                    bundle = (Bundle) Bundle.CREATOR.createFromParcel(data);
                } else {
                    bundle = null;
                }

                // 回调结果写入 Virgo 并唤醒等待线程
                Virgo realObj = (Virgo) this;
                if (!realObj.ignoreResult) {
                    String oaid = "";
                    // A nonzero status or a missing bundle stores the empty string, so waiters are
                    // still woken with a value.
                    if (retCode == 0 && bundle != null) {
                        oaid = bundle.getString("oa_id_flag");
                    }
                    // notifyAll requires holding the monitor of oaidRef; without this block it
                    // would throw IllegalMonitorStateException.
                    synchronized (realObj.oaidRef) {
                        realObj.oaidRef.set(oaid);
                        realObj.oaidRef.notifyAll();
                    }
                }

                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                return true;
            }
        } catch (RemoteException e) {
        }
        // Reached only when a RemoteException is caught above; the transaction is then reported as
        // not handled.
        return false;
    }
}
