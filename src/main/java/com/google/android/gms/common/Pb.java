/*
 * Wraps a byte array as a ByteSource and overrides the default-bytes hook with BytesLoader output.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class Pb extends ByteSource {
    Pb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        // The default comes from BytesLoader, not from the array given to the constructor.
        return BytesLoader.load("");
    }
}
