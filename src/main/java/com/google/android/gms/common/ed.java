/*
 * Wraps a byte array in ByteArrayBase and supplies ByteCodec-encoded bytes as its empty-value
 * override.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class ed extends ByteArrayBase {
  ed(byte[] bytes) { super(bytes); }
  
  @Override
  protected byte[] getEmptyBytes() { return ByteCodec.encode(""); }
}
