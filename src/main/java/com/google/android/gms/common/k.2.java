package com.google.android.gms.common;

final class k extends h.da {
    k(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a_2.a("");
    }
}
