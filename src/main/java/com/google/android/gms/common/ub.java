/*
 * Final ByteSource subclass that passes its constructor bytes to the superclass and takes its
 * default bytes from BytesLoader.
 */
package com.google.android.gms.common;

import bytes.BytesLoader;
import bytes.ByteSource;

final class ub extends ByteSource {
    ub(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        return BytesLoader.load("");
    }
}
