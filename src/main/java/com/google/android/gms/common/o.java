package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class o extends ByteSource {
    o(byte[] hash) {
        super(hash);
    }

    @Override
    protected byte[] getDefaultBytes() {
        return BytesLoader.load("");
    }
}
