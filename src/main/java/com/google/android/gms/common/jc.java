package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class jc extends ByteSource {
    jc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        return BytesLoader.load("");
    }
}
