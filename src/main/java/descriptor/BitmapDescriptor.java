package descriptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The remote bitmap descriptor that the factory delegate (com.google.android.gms.maps.model.a.a_2)
 * returns. It declares no calls of its own.
 */
public interface BitmapDescriptor extends IInterface {

    abstract class Stub extends Binder implements BitmapDescriptor {
        private static final String DESCRIPTOR = "descriptor.BitmapDescriptor";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A same-process object is returned directly; any other binder is
         * wrapped in a proxy.
         */
        public static BitmapDescriptor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface ii = binder.queryLocalInterface(DESCRIPTOR);
            if (ii instanceof BitmapDescriptor) {
                return (BitmapDescriptor) ii;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements BitmapDescriptor {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
