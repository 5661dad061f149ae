package com.google.android.gms.common;

final class qc extends h.da {
    qc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a_2.a("");
    }
}
