/*
 * Forwards its constructor's byte array to ByteArrayBase as is.
 */
package com.google.android.gms.common;

import encoding.ByteArrayBase;
import encoding.ByteCodec;

final class ck extends ByteArrayBase {
    ck(byte[] b) {
        super(b);
    }

    @Override // encoding.ByteArrayBase
    protected byte[] b() {
        // The result comes from ByteCodec applied to a fixed literal.
        return ByteCodec.toBytes("");
    }
}
