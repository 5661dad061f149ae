/*
 * Holds a supplied byte array as a ByteSource; fallback bytes come from BytesLoader.
 */
package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class bc extends ByteSource {
    bc(byte[] bytes) { super(bytes); }
    @Override protected byte[] getDefaultBytes() { return BytesLoader.load(""); }
}
