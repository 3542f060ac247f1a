/*
 * Holds a byte array through ByteArrayBase, overriding getEmptyBytes with ByteCodec's encoding of
 * no text.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class ee extends ByteArrayBase {
  ee(byte[] bytes) { super(bytes); }
  
  @Override
  protected byte[] getEmptyBytes() { return ByteCodec.encode(""); }
}
