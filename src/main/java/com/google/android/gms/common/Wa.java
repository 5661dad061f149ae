package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class Wa extends ByteSource {
    Wa(byte[] bs) {
        super(bs);
    }

    @Override
    protected byte[] getDefaultBytes() {
        return BytesLoader.load("");
    }
}
