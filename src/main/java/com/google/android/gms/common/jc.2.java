package com.google.android.gms.common;

final class jc extends h.da {
    jc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a_2.a("");
    }
}
