/*
 * Hands the given byte array directly to ByteArrayBase.
 */
package com.google.android.gms.common;

import encoding.ByteArrayBase;
import encoding.ByteCodec;

final class cj extends ByteArrayBase {
    cj(byte[] b) {
        super(b);
    }

    @Override // encoding.ByteArrayBase
    protected byte[] b() {
        // Converts one constant string with ByteCodec on every call.
        return ByteCodec.toBytes("");
    }
}
