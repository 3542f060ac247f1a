/*
 * Hands its constructor bytes to ByteArrayBase and overrides getBytes with a ByteCodec-decoded
 * literal.
 */
package com.google.android.gms.common;

import codec.ByteArrayBase;
import codec.ByteCodec;

final class cr extends ByteArrayBase {
    cr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        // Decodes the same literal again on every call.
        return ByteCodec.decode("");
    }
}
