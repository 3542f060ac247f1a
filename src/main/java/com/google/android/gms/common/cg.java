/*
 * Passes its constructor's byte array straight to ByteArrayBase.
 */
package com.google.android.gms.common;

import encoding.ByteArrayBase;
import encoding.ByteCodec;

final class cg extends ByteArrayBase {
    cg(byte[] b) {
        super(b);
    }

    @Override // encoding.ByteArrayBase
    protected byte[] b() {
        // Each call converts the same string literal through ByteCodec.
        return ByteCodec.toBytes("");
    }
}
