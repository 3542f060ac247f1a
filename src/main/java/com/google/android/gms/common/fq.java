/*
 * Hands its byte array to ByteArrayBase and overrides b() to return ByteCodec's encoding of an
 * empty string.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class fq extends ByteArrayBase {
    fq(byte[] byteArray) {
        super(byteArray);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.encode("");
    }
}
