package com.google.android.gms.common;

final class K extends h.da {
    K(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a_2.a("");
    }
}
