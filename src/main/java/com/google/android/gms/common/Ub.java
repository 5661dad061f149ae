package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class Ub extends ByteSource {
   Ub(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] getDefaultBytes() {
      return BytesLoader.load("");
   }
}
