/*
 * Wraps a byte array in a ByteSource and overrides the default bytes with ones obtained from
 * BytesLoader.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class Ic extends ByteSource {
    Ic(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        return BytesLoader.load("");
    }
}
