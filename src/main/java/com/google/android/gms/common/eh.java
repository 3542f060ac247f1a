/*
 * Subclasses ByteArrayBase, handing the given array to its constructor and overriding defaultBytes
 * with ByteCodec's conversion of an empty string.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class eh extends ByteArrayBase {
  eh(byte[] data) {
    super(data);
  }
  
  @Override
  protected byte[] defaultBytes() {
    return ByteCodec.toBytes("");
  }
}
