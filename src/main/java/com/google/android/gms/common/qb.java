package com.google.android.gms.common;

final class qb extends h.da {
    qb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a_2.a("");
    }
}
