/*
 * Binder interface that turns a Bitmap into an IObjectWrapper, possibly across processes.
 * Stub.asInterface resolves a binder to either the local implementation or a Proxy. The Proxy
 * writes the interface token, a presence flag and the bitmap into a parcel, sends it, rethrows any
 * remote exception and wraps the returned binder as an IObjectWrapper. The descriptor string must
 * be identical on both sides, because the local lookup and the token check both compare against
 * it.
 */
package com.google.android.gms.maps.model.internal;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IBitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;

    abstract class Stub extends Binder implements IBitmapDescriptorFactoryDelegate {
        public static IBitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Null gives null. A same-process object is returned directly without parceling; any
            // other binder is wrapped in a proxy.
            IInterface ii = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            // The instanceof test also turns away a local object registered under this descriptor
            // that implements some other interface; such a binder falls through to a proxy.
            if (ii != null && ii instanceof IBitmapDescriptorFactoryDelegate) {
                return (IBitmapDescriptorFactoryDelegate) ii;
            }
            return new Proxy(binder);
        }

        // Forwards calls to the remote delegate through the binder.
        private static class Proxy implements IBitmapDescriptorFactoryDelegate {
            /**
             * The binder every call is sent through; asBinder hands it back, so passing it to
             * asInterface again gives a proxy over the same binder.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The receiving side checks this token against its descriptor before
                    // dispatching the call.
                    data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
                    if (bitmap != null) {
                        // 1 marks that a bitmap follows; a null bitmap is sent as a lone 0.
                        data.writeInt(1);
                        bitmap.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call, so reply is filled by the time
                    // transact returns.
                    remote.transact(6, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before the result binder is
                    // read.
                    reply.readException();
                    return IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    // Both parcels are recycled even if the transaction or a read throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
