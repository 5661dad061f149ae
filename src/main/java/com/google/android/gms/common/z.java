package com.google.android.gms.common;

import bytes.BytesLoader;
import bytes.ByteSource;

final class z extends ByteSource { z(byte[] bytes) { super(bytes); } @Override protected byte[] getDefaultBytes() { return BytesLoader.load(""); } }
