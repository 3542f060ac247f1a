/*
 * Passes a byte array to ByteArrayBase and overrides b() to return bytes from ByteCodec.toBytes.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class ay extends ByteArrayBase {
  ay(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return ByteCodec.toBytes("");
  }
}
