package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class kb extends ByteSource {
    kb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getDefaultBytes() {
        return BytesLoader.load("");
    }
}
