package com.google.android.gms.maps.model.a;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface a_2 extends IInterface {
    IObjectWrapper a(Bitmap bitmap) throws RemoteException;

    abstract class a_3 extends Binder implements a_2 {
        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Null gives null. A same-process object is returned directly without parceling; any
            // other binder is wrapped in a proxy.
            IInterface ii = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            if (ii != null && ii instanceof a_2) {
                return (a_2) ii;
            }
            return new a_4(binder);
        }

        // Forwards calls to the remote delegate through the binder.
        private static class a_4 implements a_2 {
            private IBinder a;

            a_4(IBinder a) {
                this.a = a;
            }

            @Override
            public IObjectWrapper a(Bitmap bitmap) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    // The receiving side checks this token against its descriptor before
                    // dispatching the call.
                    parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
                    if (bitmap != null) {
                        // 1 marks that a bitmap follows; a null bitmap is sent as a lone 0.
                        parcel.writeInt(1);
                        bitmap.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    a.transact(6, parcel, parcel1, 0);
                    // Rethrows any exception the remote side wrote, before the result binder is
                    // read.
                    parcel1.readException();
                    return IObjectWrapper.Stub.asInterface(parcel1.readStrongBinder());
                } finally {
                    // Both parcels are recycled even if the transaction or a read throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return a;
            }
        }
    }
}
