package com.google.android.gms.common;

final class Ic extends h.da {
    Ic(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a_2.a("");
    }
}
