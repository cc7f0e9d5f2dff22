/*
 * Binder interface plus a client proxy that sends integer queries to a remote service named by a
 * decoded descriptor. Each Proxy2 method obtains a data Parcel and a reply Parcel, writes the
 * descriptor token and usually one int, and calls transact with a fixed code. The codes are 1 for
 * getState, 2 for getInfo, 3 for isEnabled, 7 for getErrorCode and 12 for getVersionCode. Each
 * method then rethrows any remote exception from the reply, reads the result, and recycles both
 * parcels in finally.
 */
package com.obdarel.sdk.pri_mini;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.android.dynamiclayout.utils.ObjectUtils;

/**
 * Every method can throw RemoteException when the remote call fails.
 */
public interface ComaBerenices extends IInterface {
    int getErrorCode(int i) throws RemoteException;

    int getState(int i) throws RemoteException;

    int getVersionCode() throws RemoteException;

    boolean isEnabled(int i) throws RemoteException;

    /**
     * Returns null when the reply marks no object present.
     */
    Herbaceous getInfo(int i) throws RemoteException;

    /**
     * Stub holds only the descriptor and the proxy class; it defines no onTransact of its own.
     */
    abstract class Stub extends Binder implements ComaBerenices {
        /**
         * Written as the interface token at the start of every request that Proxy2 sends.
         */
        public static final String DESCRIPTOR = ObjectUtils.decode(ObjectUtils.SERVICE_DESCRIPTOR);

        public static class Proxy2 implements ComaBerenices {
            /**
             * Binder for the remote service; every proxy call goes through its transact.
             */
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public int getErrorCode(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    // Synchronous call (flags 0): transact returns once the reply parcel is
                    // filled.
                    remote.transact(7, data, reply, 0);
                    // readException rethrows an exception written by the remote side before the
                    // result int is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getState(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    // Same request shape as getErrorCode, only with code 1.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isEnabled(int i) throws RemoteException {
                boolean z = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // Any nonzero int maps to true, the usual way booleans travel as ints in a
                    // Parcel.
                    if (reply.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Herbaceous getInfo(int i) throws RemoteException {
                Herbaceous info = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(i);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A nonzero leading int marks a present object; Herbaceous is then built from
                    // the rest of the reply.
                    if (reply.readInt() != 0) {
                        info = new Herbaceous(reply);
                    }
                    return info;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getVersionCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 12 sends only the token and no argument.
                    remote.transact(12, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
