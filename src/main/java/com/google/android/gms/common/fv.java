/*
 * Passes its byte array up to ByteArrayBase; b() is overridden to return ByteCodec's encoding of
 * an empty string.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class fv extends ByteArrayBase {
    fv(byte[] byteArray) {
        super(byteArray);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.encode("");
    }
}
