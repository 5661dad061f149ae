package com.google.android.gms.common;

import bytes.BytesLoader;
import bytes.ByteSource;

final class y extends ByteSource { y(byte[] bytes) { super(bytes); } @Override protected byte[] getDefaultBytes() { return BytesLoader.load(""); } }
