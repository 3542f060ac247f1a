/*
 * Passes its byte array to ByteArrayBase and overrides getEmptyBytes using ByteCodec to encode
 * nothing.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class ef extends ByteArrayBase {
  ef(byte[] bytes) { super(bytes); }
  
  @Override
  protected byte[] getEmptyBytes() { return ByteCodec.encode(""); }
}
