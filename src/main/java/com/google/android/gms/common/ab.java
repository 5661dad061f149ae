package com.google.android.gms.common;

final class ab extends h.da {
    ab(byte[] bytes) { super(bytes); }
    @Override protected byte[] b() { return h.a_2.a(""); }
}
