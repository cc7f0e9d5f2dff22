/*
 * Binder interface with five calls that each return one value; Stub.Proxy marshals each call onto
 * the remote IBinder. Every proxy method writes the interface token, then the int 2000 in all but
 * getCapability, calls transact with its own code (getVersion 1, getInfo 2, isEnabled 3, getState
 * 7, getCapability 12), rethrows any remote exception through readException, and then reads the
 * result. Flags 0 make each transact a blocking call that waits for the reply. Both parcels come
 * from Parcel.obtain and are recycled in finally, even when transact or a read throws.
 */
package com.tencent.obdarel.sdk.pri_mini;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.StringPool;

public interface RemoteService extends IInterface {

	abstract class Stub extends Binder implements RemoteService {

		/**
		 * Computed once when the class initialises; both sides must use the same token for the
		 * interface check to pass.
		 */
		public static final String DESCRIPTOR = StringPool.decode(StringPool.SERVICE_DESCRIPTOR);

		public static final class Proxy implements RemoteService {

			/**
			 * Calls go to this binder; asBinder returns it unchanged.
			 */
			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public final IBinder asBinder() {
				return mRemote;
			}

			@Override
			public final boolean isEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(2000);
					if (!mRemote.transact(
							3,
							data, reply, 0)) {
						String descriptor = DESCRIPTOR;
					}
					reply.readException();
					// Any non-zero int in the reply reads as true.
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getVersion() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(2000);
					if (!mRemote.transact(
							1,
							data, reply, 0)) {
						String descriptor = DESCRIPTOR;
					}
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final RemoteInfo getInfo() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(2000);
					if (!mRemote.transact(
							2,
							data, reply, 0)) {
						String descriptor = DESCRIPTOR;
					}
					reply.readException();
					// A leading non-zero int means a RemoteInfo follows and is read from the same
					// reply; zero yields null.
					return reply.readInt() != 0 ? new RemoteInfo(
							reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getCapability() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// The only call that sends no int after the token.
					data.writeInterfaceToken(DESCRIPTOR);
					if (!mRemote.transact(
							12,
							data, reply, 0)) {
						String descriptor = DESCRIPTOR;
					}
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int getState() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(2000);
					if (!mRemote.transact(
							7,
							data, reply, 0)) {
						String descriptor = DESCRIPTOR;
					}
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	boolean isEnabled() throws RemoteException;

	int getVersion() throws RemoteException;

	RemoteInfo getInfo() throws RemoteException;

	int getCapability() throws RemoteException;

	int getState() throws RemoteException;
}
