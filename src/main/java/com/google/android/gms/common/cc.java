package com.google.android.gms.common;

final class cc extends h.da {
    cc(byte[] bytes) { super(bytes); }
    @Override protected byte[] b() { return h.a_2.a(""); }
}
