package com.google.android.gms.common;

import bytes.ByteSource;
import bytes.BytesLoader;

final class Tc extends ByteSource {
   Tc(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] getDefaultBytes() {
      return BytesLoader.load("");
   }
}
