package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class pc extends ByteSource {
    pc(byte[] hash) {
        super(hash);
    }

    @Override
    protected byte[] getDefaultBytes() {
        return BytesLoader.load("");
    }
}
