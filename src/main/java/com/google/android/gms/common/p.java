package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class p extends ByteSource {
    p(byte[] hash) {
        super(hash);
    }

    @Override
    protected byte[] getDefaultBytes() {
        return BytesLoader.load("");
    }
}
