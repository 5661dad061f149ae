package com.google.android.gms.common;

final class Jc extends h.da {
    Jc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a_2.a("");
    }
}
