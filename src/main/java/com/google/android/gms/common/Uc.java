package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class Uc extends ByteSource {
   Uc(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] getDefaultBytes() {
      return BytesLoader.load("");
   }
}
