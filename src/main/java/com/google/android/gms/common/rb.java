package com.google.android.gms.common;

final class rb extends h.da {
    rb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a_2.a("");
    }
}
