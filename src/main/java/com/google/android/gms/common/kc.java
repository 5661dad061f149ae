/*
 * Extends ByteSource, passing the cached bytes to the superclass and loading default bytes through
 * BytesLoader.
 */
package com.google.android.gms.common;

import bytes.BytesLoader;
import bytes.ByteSource;

final class kc extends ByteSource {
  kc(byte[] cached) {
    super(cached);
  }

  @Override
  protected byte[] getDefaultBytes() {
    return BytesLoader.load("");
  }
}
