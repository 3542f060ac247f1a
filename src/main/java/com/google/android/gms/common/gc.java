/*
 * Subclasses ByteArrayBase, handing the given bytes to its constructor and producing defaultBytes
 * through ByteCodec.toBytes.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class gc extends ByteArrayBase {

   gc(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] defaultBytes() {
      return ByteCodec.toBytes("");
   }
}
