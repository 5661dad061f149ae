package com.google.android.gms.common;

final class kb extends h.da {
    kb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a_2.a("");
    }
}
