/*
 * Passes a byte array to ByteArrayBase and overrides defaultBytes with bytes decoded by ByteCodec.
 */
package com.google.android.gms.common;

import codec.ByteArrayBase;
import codec.ByteCodec;

final class w extends ByteArrayBase {
    w(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] defaultBytes() {
        return ByteCodec.decode("");
    }
}
