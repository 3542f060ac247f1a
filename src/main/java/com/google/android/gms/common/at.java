/*
 * Hands its constructor bytes to h.bc and overrides b() to return what h.a.a produces.
 */
package com.google.android.gms.common;

final class at extends h.bc {
  at(byte[] rawBytes) {
    super(rawBytes);
  }

  @Override protected byte[] b() {
    return h.a.a("");
  }
}
