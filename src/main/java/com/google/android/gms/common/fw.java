/*
 * Stores a byte array through ByteArrayBase's constructor, and its b() override returns
 * ByteCodec's encoding of an empty string.
 */
package com.google.android.gms.common;

import bytes.ByteArrayBase;
import bytes.ByteCodec;

final class fw extends ByteArrayBase {
    fw(byte[] byteArray) {
        super(byteArray);
    }

    @Override
    protected byte[] b() {
        return ByteCodec.encode("");
    }
}
