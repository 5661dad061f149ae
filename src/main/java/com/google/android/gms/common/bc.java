package com.google.android.gms.common;

final class bc extends h.da {
    bc(byte[] bytes) { super(bytes); }
    @Override protected byte[] b() { return h.a_2.a(""); }
}
