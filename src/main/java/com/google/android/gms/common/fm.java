/*
 * Forwards its array to ByteArrayBase; getBytes returns ByteCodec's decoding of a fixed string
 * rather than that array.
 */
package com.google.android.gms.common;

import util.ByteArrayBase;
import util.ByteCodec;

final class fm extends ByteArrayBase {
    fm(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] getBytes() {
        return ByteCodec.decode("");
    }
}
